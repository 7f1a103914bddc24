/*
 * Holds a device description as a protobuf message with 26 numbered fields: strings, integers, two
 * doubles, a long, a repeated KeyValue list and a string-to-string map. writeTo and
 * computeSerializedSize check the same fields in field order under the same zero, empty or null
 * conditions, so the computed size matches the bytes written. mergeFrom reads fields by tag,
 * overwriting single values, appending KeyValue elements and merging map entries. parseFrom runs
 * mergeFrom on a fresh instance, and the constructor calls clear so that string fields start as ""
 * rather than null.
 */
package com.evvolin.util.config.model;

import com.evvolin.util.pb.google.CodedInputByteBufferNano;
import com.evvolin.util.pb.google.CodedOutputByteBufferNano;
import com.evvolin.util.pb.google.InternalNano;
import com.evvolin.util.pb.google.MapFactories;
import com.evvolin.util.pb.google.MessageNano;
import com.evvolin.util.pb.google.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class DeviceProfile extends MessageNano {
  /**
   * Zero-length array shared by every emptyArray caller. It is volatile so that the double-checked
   * lock in emptyArray publishes the array fully to other threads.
   */
  public static volatile DeviceProfile[] cache;
  /**
   * Every string field must stay non-null, because writeTo and computeSerializedSize call equals
   * on each one, and a null throws NullPointerException.
   */
  public String id;
  public int screenWidth;
  public int screenHeight;
  public String model;
  public String manufacturer;
  public int dpi;
  public int orientation;
  public int networkType;
  public int carrierType;
  public int batteryLevel;
  /**
   * Written as field 11 with the 64-bit wire type. Whether it is zero is judged by its bit
   * pattern, not by ==.
   */
  public double latitude;
  public double longitude;
  public long timestamp;
  public String imei;
  public String imsi;
  public String androidId;
  public String oaid;
  public String appVersion;
  public String sdkVersion;
  public String locale;
  public String timezone;
  public int memoryMb;
  public int storageMb;
  public String userAgent;
  /**
   * Field 25. A null array or null elements are skipped on write and size, and clear sets this
   * field to the shared array from KeyValue.emptyArray.
   */
  public KeyValue[] extras;
  /**
   * Field 26. Null means no entries and is skipped when writing and sizing; clear sets it to null
   * rather than to an empty map.
   */
  public Map<String, String> attributes;

  public DeviceProfile() {
    clear();
  }

  /**
   * Builds a new profile and merges the bytes into it, so any field absent from data keeps clear's
   * default.
   */
  public static DeviceProfile parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new DeviceProfile(), data);
  }

  /**
   * The first caller creates the array under InternalNano.LAZY_INIT_LOCK. The second null check
   * inside the lock stops two threads from each creating one, and later calls return the same
   * instance without locking.
   */
  public static DeviceProfile[] emptyArray() {
    if (cache == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cache == null) {
          cache = new DeviceProfile[0];
        }
      }
    }
    return cache;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!this.id.equals("")) {
      output.writeString(1, this.id);
    }
    if (this.screenWidth != 0) {
      output.i(2, this.screenWidth);
    }
    if (this.screenHeight != 0) {
      output.i(3, this.screenHeight);
    }
    if (!this.model.equals("")) {
      output.writeString(4, this.model);
    }
    if (!this.manufacturer.equals("")) {
      output.writeString(5, this.manufacturer);
    }
    if (this.dpi != 0) {
      output.i(6, this.dpi);
    }
    if (this.orientation != 0) {
      output.i(7, this.orientation);
    }
    if (this.networkType != 0) {
      output.i(8, this.networkType);
    }
    if (this.carrierType != 0) {
      output.i(9, this.carrierType);
    }
    if (this.batteryLevel != 0) {
      output.i(10, this.batteryLevel);
    }
    // Comparing bits means -0.0 differs from 0.0 and is written, while only positive zero is
    // skipped. NaN is written too.
    if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0.0D)) {
      output.writeDouble(11, this.latitude);
    }
    if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0.0D)) {
      output.writeDouble(12, this.longitude);
    }
    // timestamp is field 13 with varint tag (13 << 3) | 0 = 104, which is the case mergeFrom reads
    // it back under.
    if (this.timestamp != 0L) {
      output.g(13, this.timestamp);
    }
    if (!this.imei.equals("")) {
      output.writeString(14, this.imei);
    }
    if (!this.imsi.equals("")) {
      output.writeString(15, this.imsi);
    }
    if (!this.androidId.equals("")) {
      output.writeString(16, this.androidId);
    }
    if (!this.oaid.equals("")) {
      output.writeString(17, this.oaid);
    }
    if (!this.appVersion.equals("")) {
      output.writeString(18, this.appVersion);
    }
    if (!this.sdkVersion.equals("")) {
      output.writeString(19, this.sdkVersion);
    }
    if (!this.locale.equals("")) {
      output.writeString(20, this.locale);
    }
    if (!this.timezone.equals("")) {
      output.writeString(21, this.timezone);
    }
    if (this.memoryMb != 0) {
      output.i(22, this.memoryMb);
    }
    if (this.storageMb != 0) {
      output.i(23, this.storageMb);
    }
    if (!this.userAgent.equals("")) {
      output.writeString(24, this.userAgent);
    }
    // Each non-null KeyValue is written as field 25 in array order, and computeSerializedSize sums
    // the same elements.
    if (this.extras != null && this.extras.length > 0) {
      for (int i = 0; i < this.extras.length; i++) {
        KeyValue element = this.extras[i];
        if (element != null) {
          output.d(25, element);
        }
      }
    }
    // 26 is the field number. The same 26, 9, 9 arguments appear in computeMapFieldSize, and
    // mergeFrom reads this field back as tag (26 << 3) | 2 = 210.
    if (this.attributes != null) {
      InternalNano.serializeMapField(output, this.attributes, 26,
          9, 9);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    // Uses the same field order and skip conditions as writeTo. A change to one method must be
    // made to the other, or the size stops matching the written bytes.
    int size = super.computeSerializedSize();
    if (!this.id.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
    }
    if (this.screenWidth != 0) {
      size += CodedOutputByteBufferNano.c(2, this.screenWidth);
    }
    if (this.screenHeight != 0) {
      size += CodedOutputByteBufferNano.c(3, this.screenHeight);
    }
    if (!this.model.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.model);
    }
    if (!this.manufacturer.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.manufacturer);
    }
    if (this.dpi != 0) {
      size += CodedOutputByteBufferNano.c(6, this.dpi);
    }
    if (this.orientation != 0) {
      size += CodedOutputByteBufferNano.c(7, this.orientation);
    }
    if (this.networkType != 0) {
      size += CodedOutputByteBufferNano.c(8, this.networkType);
    }
    if (this.carrierType != 0) {
      size += CodedOutputByteBufferNano.c(9, this.carrierType);
    }
    if (this.batteryLevel != 0) {
      size += CodedOutputByteBufferNano.c(10, this.batteryLevel);
    }
    if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0.0D)) {
      size += CodedOutputByteBufferNano.computeDoubleSize(11, this.latitude);
    }
    if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0.0D)) {
      size += CodedOutputByteBufferNano.computeDoubleSize(12, this.longitude);
    }
    if (this.timestamp != 0L) {
      size += CodedOutputByteBufferNano.b(13, this.timestamp);
    }
    if (!this.imei.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(14, this.imei);
    }
    if (!this.imsi.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(15, this.imsi);
    }
    if (!this.androidId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(16, this.androidId);
    }
    if (!this.oaid.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(17, this.oaid);
    }
    if (!this.appVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(18, this.appVersion);
    }
    if (!this.sdkVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(19, this.sdkVersion);
    }
    if (!this.locale.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(20, this.locale);
    }
    if (!this.timezone.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(21, this.timezone);
    }
    if (this.memoryMb != 0) {
      size += CodedOutputByteBufferNano.c(22, this.memoryMb);
    }
    if (this.storageMb != 0) {
      size += CodedOutputByteBufferNano.c(23, this.storageMb);
    }
    if (!this.userAgent.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(24, this.userAgent);
    }
    if (this.extras != null && this.extras.length > 0) {
      for (int i = 0; i < this.extras.length; i++) {
        KeyValue element = this.extras[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.b(25, element);
        }
      }
    }
    if (this.attributes != null) {
      size += InternalNano.computeMapFieldSize(this.attributes, 
          26, 9, 9);
    }
    return size;
  }

  @Override
  public DeviceProfile mergeFrom(CodedInputByteBufferNano input) {
    // This local named attributes is the map factory, not the field; in this method the field is
    // reached only as this.attributes. The factory is fetched once per call and passed to every
    // map entry merge.
    final com.evvolin.util.pb.google.MapFactories.MapFactory attributes = com.evvolin.util.pb.google.MapFactories.getMapFactory();
    while (true) {
      int tag = input.w();
      // Tag = (field number << 3) | wire type. 89 and 97 are fields 11 and 12 with 64-bit wire
      // type 1, and 104 is field 13 as a varint. From field 16 upward (tag 130), a tag needs two
      // varint bytes.
      switch (tag) {
        case 0:
          return this;
        // Any tag not listed goes to WireFormatNano.b, wherever the default sits in the switch.
        // When it returns false, parsing stops and the fields read so far are kept.
        default: {
          if (!WireFormatNano.b(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.id = input.readString();
          break;
        }
        case 16: {
          this.screenWidth = input.k();
          break;
        }
        case 24: {
          this.screenHeight = input.k();
          break;
        }
        case 34: {
          this.model = input.readString();
          break;
        }
        case 42: {
          this.manufacturer = input.readString();
          break;
        }
        case 48: {
          this.dpi = input.k();
          break;
        }
        case 56: {
          this.orientation = input.k();
          break;
        }
        case 64: {
          this.networkType = input.k();
          break;
        }
        case 72: {
          this.carrierType = input.k();
          break;
        }
        case 80: {
          this.batteryLevel = input.k();
          break;
        }
        case 89: {
          this.latitude = input.readDouble();
          break;
        }
        case 97: {
          this.longitude = input.readDouble();
          break;
        }
        case 104: {
          this.timestamp = input.l();
          break;
        }
        case 114: {
          this.imei = input.readString();
          break;
        }
        case 122: {
          this.imsi = input.readString();
          break;
        }
        case 130: {
          this.androidId = input.readString();
          break;
        }
        case 138: {
          this.oaid = input.readString();
          break;
        }
        case 146: {
          this.appVersion = input.readString();
          break;
        }
        case 154: {
          this.sdkVersion = input.readString();
          break;
        }
        case 162: {
          this.locale = input.readString();
          break;
        }
        case 170: {
          this.timezone = input.readString();
          break;
        }
        case 176: {
          this.memoryMb = input.k();
          break;
        }
        case 184: {
          this.storageMb = input.k();
          break;
        }
        case 194: {
          this.userAgent = input.readString();
          break;
        }
        case 202: {
          // Appends to the existing extras: old elements are copied to the front, and each new
          // slot gets a fresh KeyValue filled by readMessage. With 1 existing entry and
          // arrayLength 2, slot 0 is kept and slots 1–2 are read.
          int arrayLength = WireFormatNano.a(input, 202);
          int i = this.extras == null ? 0 : this.extras.length;
          KeyValue[] newArray = new KeyValue[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.extras, 0, newArray, 0, i);
          }
          // input.w() is called after each element except the last, which is read after the loop
          // ends.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new KeyValue();
            input.readMessage(newArray[i]);
            input.w();
          }
          newArray[i] = new KeyValue();
          input.readMessage(newArray[i]);
          this.extras = newArray;
          break;
        }
        case 210: {
          // The returned map is stored back, so merging may replace a null field. The 10 and 18
          // match the tags of fields 1 and 2 with wire type 2, the same tags KeyValue uses for its
          // key and value.
          this.attributes = InternalNano.mergeMapEntry(input, this.attributes, attributes, 9, 9, null, 10, 18);
          break;
        }
      }
    }
  }

  /**
   * Resets each field to the value writeTo treats as unset, so a cleared profile writes none of
   * its own fields. cachedSize is set to -1, which no real byte count equals.
   */
  public DeviceProfile clear() {
    this.id = "";
    this.screenWidth = 0;
    this.screenHeight = 0;
    this.model = "";
    this.manufacturer = "";
    this.dpi = 0;
    this.orientation = 0;
    this.networkType = 0;
    this.carrierType = 0;
    this.batteryLevel = 0;
    this.latitude = 0;
    this.longitude = 0;
    this.timestamp = 0L;
    this.imei = "";
    this.imsi = "";
    this.androidId = "";
    this.oaid = "";
    this.appVersion = "";
    this.sdkVersion = "";
    this.locale = "";
    this.timezone = "";
    this.memoryMb = 0;
    this.storageMb = 0;
    this.userAgent = "";
    this.extras = KeyValue.emptyArray();
    this.attributes = null;
    this.cachedSize = -1;
    return this;
  }
}
