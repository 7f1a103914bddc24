package com.evvolin.util.ad.proto;

import com.evvolin.util.pb.google.CodedInputByteBufferNano;
import com.evvolin.util.pb.google.MessageNano;
import com.evvolin.util.pb.google.WireFormatNano;

/**
 * ClientReport's session field (5). It holds no field of its own: what a reader finds in it is
 * passed over.
 */
public final class SessionDetails extends MessageNano {

    public SessionDetails() {
        cachedSize = -1;
    }

    @Override
    public SessionDetails mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
