/*
 * Writes a one-entry map of string keys to KeyValue messages as map field 3 with the nano protobuf
 * helpers, then reads the entry back.
 */
package com.evvolin.util.pb.google;

import static org.junit.Assert.assertEquals;

import com.evvolin.util.config.model.KeyValue;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

public class InternalNanoTest {

    @Test
    public void mapOfMessagesIsWrittenAndReadBack() throws Exception {
        KeyValue pair = new KeyValue();
        pair.key = "k";
        pair.value = "v";
        Map<String, KeyValue> map = new LinkedHashMap<>();
        map.put("first", pair);
        int message = com.google.protobuf.nano.InternalNano.TYPE_MESSAGE;
        int string = com.google.protobuf.nano.InternalNano.TYPE_STRING;

        // computeMapFieldSize sizes the buffer, and checkNoSpaceLeft then fails unless the write
        // filled it exactly.
        byte[] data = new byte[InternalNano.computeMapFieldSize(map, 3, string, message)];
        CodedOutputByteBufferNano output = CodedOutputByteBufferNano.newInstance(data);
        InternalNano.serializeMapField(output, map, 3, string, message);
        output.checkNoSpaceLeft();

        CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(data);
        // 26 is field 3 with wire type 2: (3 << 3) | 2.
        assertEquals(26, input.readTag());
        // 10 and 18 are the entry's key tag ((1 << 3) | 2) and value tag ((2 << 3) | 2); null is
        // passed as the map to merge into, and the returned map is what gets checked.
        Map<String, KeyValue> read = InternalNano.mergeMapEntry(input, null, MapFactories.getMapFactory(), string,
                message, new KeyValue(), 10, 18);
        assertEquals(1, read.size());
        assertEquals("v", read.get("first").value);
        assertEquals("k", read.get("first").key);
    }
}
