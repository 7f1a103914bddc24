/*
 * Pairs a key string (field 1) with a value string (field 2) as a protobuf message and serves as
 * the element type of DeviceProfile's extras list. writeTo and computeSerializedSize skip the same
 * empty strings, and mergeFrom reads tags 10 and 18 back, letting later occurrences overwrite
 * earlier ones.
 */
package com.evvolin.util.config.model;

import com.evvolin.util.pb.google.CodedInputByteBufferNano;
import com.evvolin.util.pb.google.CodedOutputByteBufferNano;
import com.evvolin.util.pb.google.InternalNano;
import com.evvolin.util.pb.google.MessageNano;
import com.evvolin.util.pb.google.WireFormatNano;

import java.io.IOException;

public final class KeyValue extends MessageNano {
  /**
   * Zero-length array shared by every emptyArray caller. It is volatile for the double-checked
   * lock below.
   */
  public static volatile KeyValue[] cache;
  public String key;
  public String value;

  public KeyValue() {
    clear();
  }


  public static KeyValue[] emptyArray() {
    if (cache == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cache == null) {
          cache = new KeyValue[0];
        }
      }
    }
    return cache;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Empty strings are not written, so "" and an absent field parse back alike. key and value
    // must be non-null, since equals is called on both.
    if (!this.key.equals("")) {
      output.writeString(1, this.key);
    }
    if (!this.value.equals("")) {
      output.writeString(2, this.value);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.key.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
    }
    if (!this.value.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
    }
    return size;
  }

  @Override
  public KeyValue mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.w();
      switch (tag) {
        case 0:
          return this;
        // Unlisted tags go to WireFormatNano.b, and a false result ends parsing with the fields
        // read so far.
        default: {
          if (!WireFormatNano.b(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.key = input.readString();
          break;
        }
        case 18: {
          this.value = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Restores "" for both strings so the equals checks in writeTo never see null. cachedSize is set
   * to -1, which no real byte count equals.
   */
  public KeyValue clear() {
    this.key = "";
    this.value = "";
    this.cachedSize = -1;
    return this;
  }
}
