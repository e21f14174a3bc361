/*
 * Stand-in for Umeng push's ITagManager (com.umeng.message.common.inter): only the Result type
 * TagManager answers with.
 */
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {
        public String status;

        public Result(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "Result{status=" + status + "}";
        }
    }
}
