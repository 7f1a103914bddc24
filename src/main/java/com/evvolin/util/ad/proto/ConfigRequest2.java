/*
 * Serializes and parses a request message in protobuf wire format, holding a token, two integers,
 * a region string and four repeated string fields numbered 1 through 8. writeTo and
 * computeSerializedSize walk the same fields under the same skip conditions, so the computed size
 * matches the bytes written. mergeFrom reads fields back by tag, overwriting single values and
 * appending to the arrays. clear sets every field to its empty default, and the constructor calls
 * it so no string or array field starts out null.
 */
package com.evvolin.util.ad.proto;

import com.evvolin.util.pb.google.CodedInputByteBufferNano;
import com.evvolin.util.pb.google.CodedOutputByteBufferNano;
import com.evvolin.util.pb.google.MessageNano;
import com.evvolin.util.pb.google.WireFormatNano;

import java.io.IOException;

public final class ConfigRequest2 extends MessageNano {
  /**
   * Written as field 1 only when not equal to "". It must stay non-null, because writeTo and
   * computeSerializedSize call equals on it and a null throws NullPointerException.
   */
  public String token;
  public int type;
  public int limit;
  /**
   * Repeated field 4. A null array or null elements are skipped both when writing and when sizing,
   * so they never reach the wire.
   */
  public String[] keys;
  /**
   * Field 6 is declared before tags but written after them, and it follows the same non-null rule
   * as token.
   */
  public String region;
  public String[] tags;
  public String[] hosts;
  public String[] ids;

  public ConfigRequest2() {
    clear();
  }


  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Empty strings are skipped like other zero values, so a token of "" and an absent token parse
    // back the same.
    if (!this.token.equals("")) {
      output.writeString(1, this.token);
    }
    // Zero counts as unset, so a type or limit of 0 produces no bytes and reads back as the
    // cleared default 0.
    if (this.type != 0) {
      output.m(2, this.type);
    }
    if (this.limit != 0) {
      output.m(3, this.limit);
    }
    if (this.keys != null && this.keys.length > 0) {
      for (int i = 0; i < this.keys.length; i++) {
        String element = this.keys[i];
        if (element != null) {
          output.writeString(4, element);
        }
      }
    }
    // tags (field 5) is written before region (field 6), which keeps the output in field-number
    // order even though the declarations are in a different order.
    if (this.tags != null && this.tags.length > 0) {
      for (int i = 0; i < this.tags.length; i++) {
        String element = this.tags[i];
        if (element != null) {
          output.writeString(5, element);
        }
      }
    }
    if (!this.region.equals("")) {
      output.writeString(6, this.region);
    }
    if (this.hosts != null && this.hosts.length > 0) {
      for (int i = 0; i < this.hosts.length; i++) {
        String element = this.hosts[i];
        if (element != null) {
          output.writeString(7, element);
        }
      }
    }
    if (this.ids != null && this.ids.length > 0) {
      for (int i = 0; i < this.ids.length; i++) {
        String element = this.ids[i];
        if (element != null) {
          output.writeString(8, element);
        }
      }
    }
    // The parent's contribution is written after all of this message's own fields, and
    // computeSerializedSize adds it as well, so the two methods stay in step.
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.token.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
    }
    if (this.type != 0) {
      size += CodedOutputByteBufferNano.f(2, this.type);
    }
    if (this.limit != 0) {
      size += CodedOutputByteBufferNano.f(3, this.limit);
    }
    // Only non-null elements are counted, matching the null check in writeTo so that the size
    // equals the bytes actually written.
    if (this.keys != null && this.keys.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.keys.length; i++) {
        String element = this.keys[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Each element carries its own tag, while dataSize holds only the untagged sizes. Tag (4 <<
      // 3) | 2 = 34 fits in one varint byte, so one byte is added per element: three non-null keys
      // add 3 bytes. The same holds for tags 42, 58 and 66, but a field number above 15 would need
      // two bytes and break this constant.
      size += 1 * dataCount;
    }
    if (this.tags != null && this.tags.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.tags.length; i++) {
        String element = this.tags[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      size += 1 * dataCount;
    }
    if (!this.region.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.region);
    }
    if (this.hosts != null && this.hosts.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.hosts.length; i++) {
        String element = this.hosts[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      size += 1 * dataCount;
    }
    if (this.ids != null && this.ids.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.ids.length; i++) {
        String element = this.ids[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      size += 1 * dataCount;
    }
    return size;
  }

  @Override
  public ConfigRequest2 mergeFrom(CodedInputByteBufferNano input) {
    // Loops over tags until a tag of 0 or a rejected unknown tag ends it. A tag is the field
    // number shifted left three bits plus the wire type, so 10 is field 1 length-delimited and 16
    // is field 2 varint.
    while (true) {
      int tag = input.w();
      switch (tag) {
        case 0:
          return this;
        // Catches any tag not listed below, wherever it sits in the switch. When WireFormatNano.b
        // returns false, parsing stops and the fields read so far are kept.
        default: {
          if (!WireFormatNano.b(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // A later occurrence of a single-valued field overwrites an earlier one, so the last
          // value on the wire wins.
          this.token = input.readString();
          break;
        }
        case 16: {
          this.type = input.x();
          break;
        }
        case 24: {
          this.limit = input.x();
          break;
        }
        case 34: {
          // Repeated strings are appended, not replaced. The new array is the old length plus
          // arrayLength, the old elements are copied to the front, and the remaining slots are
          // read in order. With 2 existing keys and arrayLength 3, slots 0–1 are copied and slots
          // 2–4 are read.
          final int arrayLength = WireFormatNano.a(input, 34);
          int i1 = this.keys == null ? 0 : this.keys.length;
          final String[] newArray = new String[i1 + arrayLength];
          if (i1 != 0) {
            System.arraycopy(this.keys, 0, newArray, 0, i1);
          }
          // input.w() is called after every slot except the last. The last slot is filled after
          // the loop, so nothing is called after the final element before the outer loop resumes.
          for (; i1 < newArray.length - 1; ++i1) {
            newArray[i1] = input.readString();
            input.w();
          }
          newArray[i1] = input.readString();
          this.keys = newArray;
          break;
        }
        case 42: {
          final int arrayLength = WireFormatNano.a(input, 42);
          int i1 = this.tags == null ? 0 : this.tags.length;
          final String[] newArray2 = new String[i1 + arrayLength];
          if (i1 != 0) {
            System.arraycopy(this.tags, 0, newArray2, 0, i1);
          }
          for (; i1 < newArray2.length - 1; ++i1) {
            newArray2[i1] = input.readString();
            input.w();
          }
          newArray2[i1] = input.readString();
          this.tags = newArray2;
          break;
        }
        case 50: {
          this.region = input.readString();
          break;
        }
        case 58: {
          final int arrayLength = WireFormatNano.a(input, 58);
          int i1 = this.hosts == null ? 0 : this.hosts.length;
          final String[] newArray3 = new String[i1 + arrayLength];
          if (i1 != 0) {
            System.arraycopy(this.hosts, 0, newArray3, 0, i1);
          }
          for (; i1 < newArray3.length - 1; ++i1) {
            newArray3[i1] = input.readString();
            input.w();
          }
          newArray3[i1] = input.readString();
          this.hosts = newArray3;
          break;
        }
        case 66: {
          final int arrayLength = WireFormatNano.a(input, 66);
          int i1 = this.ids == null ? 0 : this.ids.length;
          final String[] newArray4 = new String[i1 + arrayLength];
          if (i1 != 0) {
            System.arraycopy(this.ids, 0, newArray4, 0, i1);
          }
          for (; i1 < newArray4.length - 1; ++i1) {
            newArray4[i1] = input.readString();
            input.w();
          }
          newArray4[i1] = input.readString();
          this.ids = newArray4;
          break;
        }
      }
    }
  }

  /**
   * Resets each field to the value the skip checks in writeTo compare against, so a cleared
   * message writes none of its own fields. The shared WireFormatNano.EMPTY_STRING_ARRAY is reused
   * instead of allocating new arrays, and cachedSize is set to -1, which no real byte count
   * equals.
   */
  public ConfigRequest2 clear() {
    this.token = "";
    this.type = 0;
    this.limit = 0;
    this.keys = WireFormatNano.EMPTY_STRING_ARRAY;
    this.region = "";
    this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
    this.hosts = WireFormatNano.EMPTY_STRING_ARRAY;
    this.ids = WireFormatNano.EMPTY_STRING_ARRAY;
    this.cachedSize = -1;
    return this;
  }
}
