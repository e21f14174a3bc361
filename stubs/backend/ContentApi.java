/*
 * Backend replacement (see Backend): the app's model/CmsService, CommonService (image upload),
 * VersionService (the version on offer is Store.latestVersion) and MessageService endpoints, and
 * the content page the app opens in a web view (wms/index.html#/mobileContent?id=..., which goes on
 * to wms/content?id=..., titled with the content's title).
 */
package backend;

import com.google.gson.reflect.TypeToken;
import com.prisavel.app.wanhua.entity.enums.MessageReceiverType;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Registers the content, upload, version and message endpoints and builds the pages the web view
 * opens. Column lists filter Store.contents by column code and sort them by sortKey, cut to count
 * when count is positive. Message lists keep the messages a member receives, meaning all-customer
 * messages or those whose receivers hold the member's id, and use no member when no token is sent.
 * Uploads are cut out of the raw multipart body by its boundary and kept through Store.storeFile.
 * The page method runs outside the endpoint lock, so it takes the store lock itself.
 */
final class ContentApi {

    static class CodePayload {
        String code;
        int count;
    }

    static class VersionPayload {
        int versionCode;
    }

    static class FileInfo {
        String fileName;
        String fileUrl;

        FileInfo(String fileName, String fileUrl) {
            this.fileName = fileName;
            this.fileUrl = fileUrl;
        }
    }

    static class UploadResult {
        String name;
        String url;
    }

    static class SeedVersion extends Store.AppVersion {
        String fileName;
    }

    private ContentApi() {
    }

    static void register(final Backend b) {
        b.register("member/cms/listWithColumnCodes", new Backend.Endpoint() {
            @Override
            public Object call(Backend.Call c) {
                List<CodePayload> codes = c.data(new TypeToken<List<CodePayload>>() {
                }.getType());
                List<Store.CmsContent> list = new ArrayList<>();
                for (CodePayload code : codes) {
                    list.addAll(column(c.store, code));
                }
                return list;
            }
        });
        b.register("member/cms/listByColumnCode", new Backend.Endpoint() {
            @Override
            public Object call(Backend.Call c) {
                CodePayload code = c.data(CodePayload.class);
                return c.page(column(c.store, code));
            }
        });
        b.register("admin/file/upload", new Backend.Endpoint() {
            @Override
            public Object call(Backend.Call c) {
                if (!"image".equals(c.query("fileType"))) {
                    throw Backend.refuse(Backend.INVALID, "不支持的文件类型");
                }
                return upload(c);
            }
        });
        b.register("member/appVersion/getUpdateInfo", new Backend.Endpoint() {
            @Override
            public Object call(Backend.Call c) {
                VersionPayload sent = c.data(VersionPayload.class);
                Store.AppVersion version = c.store.latestVersion;
                return version == null || version.versionCode <= sent.versionCode ? null : version;
            }
        });
        b.register("member/message/listMy", new Backend.Endpoint() {
            @Override
            public Object call(Backend.Call c) {
                Store.Member member = anonymousOrMember(c);
                String lastId = c.str("lastId");
                long after = lastId == null ? 0 : Long.parseLong(lastId);
                List<Store.Message> list = new ArrayList<>();
                for (Store.Message message : c.store.messages) {
                    if (message.id > after && message.canceledTime == null && receives(member, message)) {
                        list.add(message);
                    }
                }
                return list;
            }
        });
        b.register("member/message/myCancel", new Backend.Endpoint() {
            @Override
            public Object call(Backend.Call c) {
                Store.Member member = anonymousOrMember(c);
                Date since = c.data.isJsonObject() && c.data.getAsJsonObject().has("lastTime")
                        ? Backend.SEED_GSON.fromJson(c.data.getAsJsonObject().get("lastTime"), Date.class) : null;
                List<Long> ids = new ArrayList<>();
                for (Store.Message message : c.store.messages) {
                    if (message.canceledTime != null && receives(member, message)
                            && (since == null || !message.canceledTime.before(since))) {
                        ids.add(message.id);
                    }
                }
                return ids;
            }
        });
    }

    /** Without a token the messages are those for all customers; a stale token is refused. */
    private static Store.Member anonymousOrMember(Backend.Call c) {
        return c.token() == null ? null : c.member();
    }

    private static boolean receives(Store.Member member, Store.Message message) {
        return message.receiverType == MessageReceiverType.ALL_CUSTOMER
                || member != null && message.receivers.contains(member.id);
    }

    /** A column's contents by sort key, at most count of them when count is given. */
    private static List<Store.CmsContent> column(Store store, CodePayload code) {
        if (code.code == null || code.code.isEmpty()) {
            throw Backend.refuse(Backend.INVALID, "栏目编码不能为空");
        }
        List<Store.CmsContent> list = new ArrayList<>();
        for (Store.CmsContent content : store.contents) {
            if (content.column != null && code.code.equals(content.column.code)) {
                list.add(content);
            }
        }
        Collections.sort(list, new Comparator<Store.CmsContent>() {
            @Override
            public int compare(Store.CmsContent left, Store.CmsContent right) {
                return left.sortKey - right.sortKey;
            }
        });
        return code.count > 0 && list.size() > code.count ? new ArrayList<>(list.subList(0, code.count)) : list;
    }

    /** Stores the multipart request's file part and names it. */
    private static UploadResult upload(Backend.Call c) {
        String type = c.exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw Backend.refuse(Backend.INVALID, "请选择要上传的文件");
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
        String body = new String(c.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) {
                continue;
            }
            String content = part.substring(headerEnd + 4, part.length() - 2);
            if (content.isEmpty()) {
                throw Backend.refuse(Backend.INVALID, "上传的文件为空");
            }
            String fileName = new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            int dot = fileName.lastIndexOf('.');
            String extension = dot < 0 ? "" : fileName.substring(dot).toLowerCase();
            String contentType = ".png".equals(extension) ? "image/png"
                    : ".gif".equals(extension) ? "image/gif" : "image/jpeg";
            UploadResult result = new UploadResult();
            result.name = fileName;
            result.url = c.store.storeFile(c.store.nextId() + extension, contentType,
                    content.getBytes(StandardCharsets.ISO_8859_1));
            return result;
        }
        throw Backend.refuse(Backend.INVALID, "请选择要上传的文件");
    }

    /**
     * wms/index.html: a page that goes on to the content named in its #/mobileContent?id=...;
     * wms/content?id=... that content's page, under the content's own title.
     */
    static String page(Backend b, HttpExchange exchange) {
        if (exchange.getRequestURI().getPath().endsWith("/content")) {
            String id = Backend.parseQuery(exchange.getRequestURI().getRawQuery()).get("id");
            synchronized (b.store) {
                for (Store.CmsContent content : b.store.contents) {
                    if (String.valueOf(content.id).equals(id)) {
                        return document(content.title, "<h3>" + content.title + "</h3>"
                                + (content.richContent == null ? "" : content.richContent));
                    }
                }
            }
            return document("内容", "<p>内容不存在</p>");
        }
        return document("内容", "<script>var m = /id=(\\d+)/.exec(location.hash);"
                + "location.replace('content?id=' + (m ? m[1] : ''));</script>");
    }

    private static String document(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title
                + "</title></head><body>" + body + "</body></html>";
    }
}
