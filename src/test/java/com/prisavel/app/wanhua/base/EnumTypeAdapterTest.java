/*
 * Checks Gson built as this test's builder shows: ValuedType implementations go through
 * EnumTypeAdapter as a type hierarchy adapter, and dates use one fixed pattern. Holder mixes an
 * enum field and a date field for a round trip. Code is a local enum with string values, showing
 * the adapter writes and reads whatever value type getValue returns.
 */
package com.prisavel.app.wanhua.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prisavel.app.wanhua.entity.enums.AllowType;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The Gson set-up of App: ValuedType enums as their values, dates as yyyy-MM-dd HH:mm:ss. */
public class EnumTypeAdapterTest {

    static class Holder {
        AllowType type;
        Date time;
    }

    enum Code implements ValuedType<String> {
        KICKED_OUT("0003");

        private final String value;

        Code(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    private final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeHierarchyAdapter(ValuedType.class, new EnumTypeAdapter())
            .create();

    @Test
    public void enumsAndDatesRoundTripAsValues() throws Exception {
        Holder holder = new Holder();
        holder.type = AllowType.OXIDE;
        holder.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-15 08:30:00");
        String json = gson.toJson(holder);
        // OXIDE is written as its number 5 rather than its name, and the date is written as the
        // pattern string rather than a timestamp.
        assertEquals("{\"type\":5,\"time\":\"2026-12-15 08:30:00\"}", json);

        Holder back = gson.fromJson(json, Holder.class);
        assertEquals(AllowType.OXIDE, back.type);
        assertEquals(holder.time, back.time);
    }

    @Test
    public void unknownOrNonNumericValuesReadAsNull() {
        assertNull(gson.fromJson("{\"type\":42}", Holder.class).type);
        assertNull(gson.fromJson("{\"type\":true}", Holder.class).type);
        // A number written as 8.0 still maps to CORROSIVE. An unmatched 42 and a boolean both read
        // as null instead of throwing.
        assertEquals(AllowType.CORROSIVE, gson.fromJson("{\"type\":8.0}", Holder.class).type);
    }

    @Test
    public void stringValuedEnumsRoundTripAsTheirValues() {
        String json = gson.toJson(Code.KICKED_OUT);
        assertEquals("\"0003\"", json);
        assertEquals(Code.KICKED_OUT, gson.fromJson(json, Code.class));
    }
}
