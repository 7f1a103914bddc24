/*
 * Defines a protocol-buffer-style message tree for an ad creative: the top message holds a name, a
 * config sub-message, a timestamp, device details and two ints, and the config in turn holds
 * strings, ints, a float, three repeated fields and two nested messages. Every message follows the
 * same cycle: the constructor calls clear() to set defaults, writeTo emits non-default fields in
 * field-number order, computeSerializedSize adds up the same fields, and mergeFrom reads tags
 * until end of input. writeTo and computeSerializedSize must skip exactly the same fields, because
 * a parent's length prefix for a child comes from the child's computed size. The emptyArray
 * methods hand out one shared zero-length array per type, built lazily under the library's
 * lazy-init lock.
 */
package com.evvolin.util.ad.proto;

import com.evvolin.util.pb.google.CodedInputByteBufferNano;
import com.evvolin.util.pb.google.CodedOutputByteBufferNano;
import com.evvolin.util.pb.google.InternalNano;
import com.evvolin.util.pb.google.MessageNano;
import com.evvolin.util.pb.google.WireFormatNano;

import java.io.IOException;

/**
 * Top-level message whose field numbers 1 to 6 map to name, config, timestamp, device, type and
 * status; both nested messages are created by clear(), so they are non-null after construction
 * unless a caller assigns null.
 */
public final class AdCreative extends MessageNano {

    public String name;

    /**
     * Field 2; because clear() always creates it, writeTo emits it even when every field inside it
     * is at its default.
     */
    public AdConfig config;
    /**
     * Field 3, sent only when non-zero, so a timestamp of 0 cannot be told apart from an absent
     * one after parsing.
     */
    public long timestamp;
    /**
     * Field 4; like config, pre-created by clear() and therefore written by default.
     */
    public DeviceInfo device;
    public int type;
    public int status;

    /**
     * Delegates to clear() so every field starts at its default and no string is null, which the
     * equals("") checks in writeTo and computeSerializedSize rely on.
     */
    public AdCreative() { clear(); }

    /**
     * Builds a fresh message and merges the bytes into it, so fields absent from buff keep the
     * defaults set by clear().
     */
    public static AdCreative parseFrom(byte[] buff) { return MessageNano.mergeFrom(new AdCreative(), buff); }

    /**
     * Returns the same zero-length array on every call after the first, so callers share one
     * instance instead of allocating.
     */
    public static AdCreative[] emptyArray() {
        // The first check skips the lock once the array exists; the volatile field makes the
        // published array visible to other threads.
        if (EMPTY_ARRAY == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                // The second check inside the lock stops two racing threads from each creating an
                // array.
                if (EMPTY_ARRAY == null) { EMPTY_ARRAY = new AdCreative[0]; }
            }
        }

        return EMPTY_ARRAY;
    }

    // 序列化方法，将当前对象的数据写入到输出流中
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending field-number order; each condition here has a twin in
        // computeSerializedSize, and the two must stay identical or a parent's length prefix
        // disagrees with the bytes written.
        if (!this.name.equals("")) { output.writeString(1, this.name); } // 如果name字段不为空，则写入name字段

        // 如果config字段不为空，则写入config字段
        if (this.config!=null) { output.writeMessage(2, this.config); }


        // timestamp is written with j, sized with e and read with y; change all three together
        // when touching this field.
        if (this.timestamp!=0L) { output.j(3, this.timestamp); }

        // A freshly cleared AdCreative still writes fields 2 and 4, since clear() creates both
        // sub-messages; only an explicit null omits them.
        if (this.device!=null) { output.writeMessage(4, this.device); }

        // type and status are written with i, sized with c and read with k, the same trio used by
        // the int fields of the nested messages.
        if (this.type!=0) { output.i(5, this.type); }

        if (this.status!=0) { output.i(6, this.status); }

        super.writeTo(output);
    }

    // 计算当前对象序列化后的字节数
    @Override
    public int computeSerializedSize() {
        // Starts from the base class size, then adds one term for each field writeTo would emit,
        // under the same conditions and in the same order.
        int size = super.computeSerializedSize();

        if (!this.name.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(1, this.name); }

        // computeMessageSize covers the tag, the length prefix and the nested message's own size,
        // so an error in a child's computeSerializedSize spreads into this total.
        if (this.config!=null) { size += CodedOutputByteBufferNano.computeMessageSize(2, this.config); }


        if (this.timestamp!=0L) { size += CodedOutputByteBufferNano.e(3, this.timestamp); }

        if (this.device!=null) { size += CodedOutputByteBufferNano.computeMessageSize(4, this.device); }

        if (this.type!=0) { size += CodedOutputByteBufferNano.c(5, this.type); }

        if (this.status!=0) { size += CodedOutputByteBufferNano.c(6, this.status); }

        return size;
    }

    @Override
    public AdCreative mergeFrom(CodedInputByteBufferNano input) {
        // Reads tag after tag until readTag returns 0 at end of input; each tag is the field
        // number shifted left by three plus the wire type, so 10 is field 1 length-delimited and
        // 24 is field 3 varint.
        while (true) {
            int tag = input.readTag();
            if (tag==0) {
                return this;
            }

            // Nested ifs dispatch on the tag: 10 sets name, 18 merges config, and the inner chain
            // handles 24, 34, 40 and 48.
            if (tag!=10) {
                if (tag!=18) {
                    if (tag==24) {
                        // Scalars are overwritten, so when a tag repeats in the stream the last
                        // value read wins.
                        this.timestamp = input.y();
                    } else if (tag==34) {
                        // Nested messages merge into the existing instance instead of being
                        // replaced, so a second field 4 updates only the fields it carries; the
                        // null check matters only when a caller has set device to null.
                        if (this.device==null) { this.device = new DeviceInfo(); }

                        input.readMessage(this.device);
                    } else if (tag==40) {
                        this.type = input.k();
                    } else if (tag==48) {
                        this.status = input.k();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 18 is field 2; config follows the same merge-in-place rule as device.
                    if (this.config==null) { this.config = new AdConfig(); }

                    input.readMessage(this.config);
                }
            } else {
                this.name = input.readString();
            }
        }

    }

    // 清除当前对象的所有字段数据，将其重置为默认状态
    public AdCreative clear() {
        // Resets every field and returns this so calls can chain; config and device get new
        // instances rather than null, unlike AdConfig.author.
        this.name = "";
        this.config = new AdConfig();
        this.timestamp = 0L;
        this.device = new DeviceInfo();
        this.type = 0;
        this.status = 0;
        // cachedSize -1 marks the stored size as not yet computed, so a size from before the reset
        // is not reused.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Backing field for emptyArray(); volatile so the unlocked read in the double check sees a
     * fully built array.
     */
    public static volatile AdCreative[] EMPTY_ARRAY;

    /**
     * Device details whose field numbers start at 5; tags run from 42 (model, field 5,
     * length-delimited) to 157 (density, field 19, 32-bit fixed).
     */
    public static final class DeviceInfo extends MessageNano {

        public String model; // 设备型号
        public int screenWidth; // 屏幕宽度
        public int screenHeight; // 屏幕高度
        public int dpi; // dpi
        public float density; // 屏幕密度
        public int osVersion; // 系统版本
        public int batteryLevel; // 电池电量
        public String brand; // 品牌
        public int networkType; // 网络类型
        public int carrier; // 运营商
        public int orientation; // 方向
        public int memory; // 内存
        public int storage; // 存储空间
        public int cpuCores; // CPU核心数
        public boolean rooted; // 是否ROOT

        /**
         * Delegates to clear() so model and brand start as empty strings, not null.
         */
        public DeviceInfo() { clear(); }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            // Written by field number 5 to 19, which is not the declaration order: brand (17)
            // follows cpuCores (16) and density (19) comes last.
            if (!this.model.equals("")) { output.writeString(5, this.model); }
            if (this.screenWidth!=0) { output.i(6, this.screenWidth); }
            if (this.screenHeight!=0) { output.i(7, this.screenHeight); }
            if (this.dpi!=0) { output.i(8, this.dpi); }
            if (this.osVersion!=0) { output.i(9, this.osVersion); }
            if (this.batteryLevel!=0) { output.i(10, this.batteryLevel); }
            if (this.networkType!=0) { output.i(11, this.networkType); }
            if (this.carrier!=0) { output.i(12, this.carrier); }
            if (this.orientation!=0) { output.i(13, this.orientation); }
            if (this.memory!=0) { output.i(14, this.memory); }
            if (this.storage!=0) { output.i(15, this.storage); }
            if (this.cpuCores!=0) { output.i(16, this.cpuCores); }
            if (!this.brand.equals("")) { output.writeString(17, this.brand); }
            // rooted is written only when true; false is the default, and a parser that sees no
            // field 18 leaves it false.
            if (this.rooted) { output.writeBool(18, this.rooted); }
            // The float is compared by bit pattern, not with !=, so -0.0F, whose bits differ from
            // 0.0F, and NaN are both written, while only positive zero is skipped.
            if (Float.floatToIntBits(this.density)!=Float.floatToIntBits(0.0F)) { output.writeFloat(19, this.density); }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo field by field; adding a field to one method without the other
            // breaks the length prefix AdCreative writes for field 4.
            int size = super.computeSerializedSize();

            if (!this.model.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(5, this.model); }

            if (this.screenWidth!=0) { size += CodedOutputByteBufferNano.c(6, this.screenWidth); }

            if (this.screenHeight!=0) { size += CodedOutputByteBufferNano.c(7, this.screenHeight); }

            if (this.dpi!=0) { size += CodedOutputByteBufferNano.c(8, this.dpi); }

            if (this.osVersion!=0) { size += CodedOutputByteBufferNano.c(9, this.osVersion); }

            if (this.batteryLevel!=0) { size += CodedOutputByteBufferNano.c(10, this.batteryLevel); }

            if (this.networkType!=0) { size += CodedOutputByteBufferNano.c(11, this.networkType); }

            if (this.carrier!=0) { size += CodedOutputByteBufferNano.c(12, this.carrier); }

            if (this.orientation!=0) { size += CodedOutputByteBufferNano.c(13, this.orientation); }

            if (this.memory!=0) { size += CodedOutputByteBufferNano.c(14, this.memory); }

            if (this.storage!=0) { size += CodedOutputByteBufferNano.c(15, this.storage); }

            if (this.cpuCores!=0) { size += CodedOutputByteBufferNano.c(16, this.cpuCores); }

            if (!this.brand.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(17, this.brand); }

            if (this.rooted) { size += CodedOutputByteBufferNano.computeBoolSize(18, this.rooted); }

            // Same bit-pattern test as writeTo, so -0.0F is counted here exactly when it is
            // written there.
            if (Float.floatToIntBits(this.density)!=Float.floatToIntBits(0.0F)) { size += CodedOutputByteBufferNano.computeFloatSize(19, this.density); }

            return size;
        }

        @Override
        public AdCreative.DeviceInfo mergeFrom(CodedInputByteBufferNano input) {
            // Dispatches with a switch on the full tag value; tags not listed fall to
            // parseUnknownField.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 42 = 5 << 3 | 2: field 5 as a length-delimited string.
                    case 42:
                        this.model = input.readString();
                        break;
                    case 48:
                        this.screenWidth = input.k();
                        break;
                    case 56:
                        this.screenHeight = input.k();
                        break;
                    case 64:
                        this.dpi = input.k();
                        break;
                    case 72:
                        this.osVersion = input.k();
                        break;
                    case 80:
                        this.batteryLevel = input.k();
                        break;
                    case 88:
                        this.networkType = input.k();
                        break;
                    case 96:
                        this.carrier = input.k();
                        break;
                    case 104:
                        this.orientation = input.k();
                        break;
                    case 112:
                        this.memory = input.k();
                        break;
                    case 120:
                        this.storage = input.k();
                        break;
                    // 128 = 16 << 3 | 0: field 16 is the first whose tag needs two varint bytes on
                    // the wire, though readTag still returns it as one int.
                    case 128:
                        this.cpuCores = input.k();
                        break;
                    case 138:
                        this.brand = input.readString();
                        break;
                    case 144:
                        this.rooted = input.readBool();
                        break;
                    // 157 = 19 << 3 | 5: field 19 with the 32-bit fixed wire type used for floats.
                    case 157:
                        this.density = input.readFloat();
                        break;
                    default:
                        // A false return ends parsing with the fields read so far; otherwise the
                        // unknown field is skipped and the loop continues.
                        if (!WireFormatNano.parseUnknownField(input, tag)) { return this; }

                        break;
                }
            }

        }

        /**
         * Resets all fifteen fields; strings become empty rather than null because writeTo and
         * computeSerializedSize call equals on them.
         */
        public AdCreative.DeviceInfo clear() {
            this.model = "";
            this.screenWidth = 0;
            this.screenHeight = 0;
            this.dpi = 0;
            this.osVersion = 0;
            this.batteryLevel = 0;
            this.networkType = 0;
            this.carrier = 0;
            this.orientation = 0;
            this.memory = 0;
            this.storage = 0;
            this.cpuCores = 0;
            this.brand = "";
            this.rooted = false;
            this.density = 0.0F;
            this.cachedSize = -1;
            return this;
        }
    }

    /**
     * Main payload of the creative, with thirty field numbers: mostly strings, plus three repeated
     * fields (points 9, tags 15, keywords 16) and two singular nested messages (creative 10,
     * author 20).
     */
    public static final class AdConfig extends MessageNano {
        public String region; // 地区
        public String locale; // 语言环境
        public String version; // 版本
        public String token; // 广告token
        public String signature; // 广告签名
        public String title; // 标题
        public String subtitle; // 副标题
        public String description; // 描述
        public String appId; // 应用ID
        public int width; // 广告宽度
        public int height; // 广告高度
        public String url; // 跳转链接
        public String imageUrl; // 图片链接
        public String trackUrl; // 追踪链接
        public String deepLink; // 深层链接
        /**
         * Repeated field 9; clear() sets it to the shared empty array, and mergeFrom appends to
         * it.
         */
        public Span[] points; // 缓存点
        /**
         * Field 10; pre-created by clear(), so it is written even when all its fields are
         * defaults.
         */
        public Creative creative; // 创意
        /**
         * Repeated field 15; null entries are skipped when writing and sizing.
         */
        public Tag[] tags; // 标签

        /**
         * Repeated string field 16; its tag takes two bytes, which computeSerializedSize adds by
         * hand.
         */
        public String[] keywords; // 关键词

        public String clickUrl; // 点击链接

        public int duration; // 时长

        public String category; // 分类

        public int priority; // 优先级

        public String landingPage; // 落地页

        /**
         * Field 20; null after clear() and so omitted until it is set or parsed.
         */
        public Author author; // 作者

        public String source; // 来源

        public String campaign; // 活动

        public String channel; // 渠道

        public float rating; // 评分

        public String language; // 语言

        /**
         * Delegates to clear(), which leaves author null but every string non-null.
         */
        public AdConfig() { clear(); }

        // 当前对象的字段数据写入到指定的CodedOutputByteBufferNano对象中，以便进行序列化
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in field-number order 1 to 30, not declaration order: region, version,
            // token, signature and locale (26 to 30) come last.
            if (!this.appId.equals("")) { output.writeString(1, this.appId); }

            if (this.width!=0) { output.i(2, this.width); }

            if (this.height!=0) { output.i(3, this.height); }

            if (!this.url.equals("")) { output.writeString(4, this.url); }

            if (!this.imageUrl.equals("")) { output.writeString(5, this.imageUrl); }

            if (!this.clickUrl.equals("")) { output.writeString(6, this.clickUrl); }

            if (!this.trackUrl.equals("")) { output.writeString(7, this.trackUrl); }

            if (!this.deepLink.equals("")) { output.writeString(8, this.deepLink); }

            // Each non-null element becomes its own field-9 entry with its own tag and length;
            // null elements are skipped, so a reader gets fewer points than the array length.
            if (this.points!=null && this.points.length>0) {
                for (int i = 0; i < this.points.length; ++i) {
                    Span point = this.points[i];
                    if (point!=null) { output.writeMessage(9, point); }
                }
            }

            if (this.creative!=null) { output.writeMessage(10, this.creative); }

            if (this.duration!=0) { output.i(11, this.duration); }

            if (!this.title.equals("")) { output.writeString(12, this.title); }

            if (!this.subtitle.equals("")) { output.writeString(13, this.subtitle); }

            if (!this.description.equals("")) { output.writeString(14, this.description); }

            if (this.tags!=null && this.tags.length>0) {
                for (int i = 0; i < this.tags.length; ++i) {
                    Tag tag = this.tags[i];
                    if (tag!=null) { output.writeMessage(15, tag); }
                }
            }

            // Keywords are written one tag per string, not packed, which is why the size
            // calculation charges one tag per present keyword.
            if (this.keywords!=null && this.keywords.length>0) {
                for (int i = 0; i < this.keywords.length; ++i) {
                    String keyword = this.keywords[i];
                    if (keyword!=null) { output.writeString(16, keyword); }
                }
            }

            if (!this.category.equals("")) { output.writeString(17, this.category); }

            if (this.priority!=0) { output.i(18, this.priority); }

            if (!this.landingPage.equals("")) { output.writeString(19, this.landingPage); }

            // author is omitted while null, its default after clear().
            if (this.author!=null) { output.writeMessage(20, this.author); }

            if (!this.source.equals("")) { output.writeString(21, this.source); }

            if (!this.campaign.equals("")) { output.writeString(22, this.campaign); }

            if (!this.channel.equals("")) { output.writeString(23, this.channel); }

            // Bit-pattern test: -0.0F is written, positive 0.0F skipped.
            if (Float.floatToIntBits(this.rating)!=Float.floatToIntBits(0.0F)) { output.writeFloat(24, this.rating); }

            if (!this.language.equals("")) { output.writeString(25, this.language); }

            if (!this.region.equals("")) { output.writeString(26, this.region); }

            if (!this.version.equals("")) { output.writeString(27, this.version); }

            if (!this.token.equals("")) { output.writeString(28, this.token); }

            if (!this.signature.equals("")) { output.writeString(29, this.signature); }

            if (!this.locale.equals("")) { output.writeString(30, this.locale); }

            super.writeTo(output);
        }

        // 计算当前对象的字段数据序列化后的字节大小
        @Override
        public int computeSerializedSize() {
            // Uses the same field conditions as writeTo in the same order, so the total matches
            // the bytes writeTo produces.
            int size = super.computeSerializedSize();
            if (!this.appId.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(1, this.appId); }

            if (this.width!=0) { size += CodedOutputByteBufferNano.c(2, this.width); }

            if (this.height!=0) { size += CodedOutputByteBufferNano.c(3, this.height); }

            if (!this.url.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(4, this.url); }

            if (!this.imageUrl.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(5, this.imageUrl); }

            if (!this.clickUrl.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(6, this.clickUrl); }

            if (!this.trackUrl.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(7, this.trackUrl); }

            if (!this.deepLink.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(8, this.deepLink); }

            if (this.points!=null && this.points.length>0) {
                for (int i = 0; i < this.points.length; ++i) {
                    Span point = this.points[i];
                    if (point!=null) { size += CodedOutputByteBufferNano.computeMessageSize(9, point); }
                }
            }

            if (this.creative!=null) { size += CodedOutputByteBufferNano.computeMessageSize(10, this.creative); }

            if (this.duration!=0) { size += CodedOutputByteBufferNano.c(11, this.duration); }

            if (!this.title.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(12, this.title); }

            if (!this.subtitle.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(13, this.subtitle); }

            if (!this.description.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(14, this.description); }

            if (this.tags!=null && this.tags.length>0) {
                for (int i = 0; i < this.tags.length; ++i) {
                    Tag tag = this.tags[i];
                    if (tag!=null) { size += CodedOutputByteBufferNano.computeMessageSize(15, tag); }
                }
            }

            // For keywords the tag cost is added by hand, since computeStringSizeNoTag counts only
            // the length prefix and the UTF-8 bytes.
            int datasize;
            // Example: keywords {"ab", null, "c"} give datasize 3 + 2 = 5 and dataCount 2, so 5 +
            // 2*2 = 9 bytes are added; the null entry adds nothing, matching writeTo.
            if (this.keywords!=null && this.keywords.length>0) {
                datasize = 0;
                int dataCount = 0;
                for (int i = 0; i < this.keywords.length; ++i) {
                    String keyword = this.keywords[i];
                    if (keyword!=null) {
                        ++dataCount;
                        datasize += CodedOutputByteBufferNano.computeStringSizeNoTag(keyword);
                    }
                }

                // 字段16的标签占2个字节
                size = size + datasize + dataCount*2;
            }

            if (!this.category.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(17, this.category); }

            if (this.priority!=0) { size += CodedOutputByteBufferNano.c(18, this.priority); }

            if (!this.landingPage.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(19, this.landingPage); }

            if (this.author!=null) { size += CodedOutputByteBufferNano.computeMessageSize(20, this.author); }

            if (!this.source.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(21, this.source); }

            if (!this.campaign.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(22, this.campaign); }

            if (!this.channel.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(23, this.channel); }

            if (Float.floatToIntBits(this.rating)!=Float.floatToIntBits(0.0F)) { size += CodedOutputByteBufferNano.computeFloatSize(24, this.rating); }

            if (!this.language.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(25, this.language); }

            if (!this.region.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(26, this.region); }

            if (!this.version.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(27, this.version); }

            if (!this.token.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(28, this.token); }

            if (!this.signature.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(29, this.signature); }

            if (!this.locale.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(30, this.locale); }

            return size;
        }

        @Override
        public AdCreative.AdConfig mergeFrom(CodedInputByteBufferNano input) {
            // Scalars overwrite, creative and author merge in place, and the three repeated fields
            // append to whatever the arrays already hold.
            while (true) {
                int tag = input.readTag();
                // message only holds the nested creative or author before readMessage.
                MessageNano message;
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.appId = input.readString();
                        break;
                    case 16:
                        this.width = input.k();
                        break;
                    case 24:
                        this.height = input.k();
                        break;
                    case 34:
                        this.url = input.readString();
                        break;
                    case 42:
                        this.imageUrl = input.readString();
                        break;
                    case 50:
                        this.clickUrl = input.readString();
                        break;
                    case 58:
                        this.trackUrl = input.readString();
                        break;
                    case 66:
                        this.deepLink = input.readString();
                        break;
                    case 74:
                        // getRepeatedFieldArrayLength counts how many consecutive field-9 entries
                        // start here, including the one whose tag was just read; the array grows
                        // by that count.
                        int arrlength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        // Existing points are kept and the new ones go after them, so merging
                        // twice appends. Example: 2 existing points and a run of 3 entries give a
                        // 5-slot array, with slots 2 and 3 read in the loop and slot 4 after it.
                        int i = this.points==null ? 0 : this.points.length;
                        Span[] newArr = new Span[i + arrlength];
                        if (i!=0) { System.arraycopy(this.points, 0, newArr, 0, i); }

                        // Every element but the last is followed by readTag to consume the next
                        // entry's tag; the last is not, because the outer loop's readTag reads
                        // whatever follows the run.
                        while (i < newArr.length - 1) {
                            newArr[i] = new Span();
                            input.readMessage(newArr[i]);
                            input.readTag();
                            ++i;
                        }

                        newArr[i] = new Span();
                        input.readMessage(newArr[i]);
                        this.points = newArr;
                        break;
                    // Tag 82 is field 10; creative merges in place like the nested messages of
                    // AdCreative.
                    case 82:
                        if (this.creative==null) { this.creative = new Creative(); }

                        message = this.creative;
                        input.readMessage(message);
                        break;
                    case 88:
                        this.duration = input.k();
                        break;
                    case 98:
                        this.title = input.readString();
                        break;
                    case 106:
                        this.subtitle = input.readString();
                        break;
                    case 114:
                        this.description = input.readString();
                        break;
                    case 122:
                        // Same count, copy and append logic as points, for field 15.
                        arrlength = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
                        i = this.tags==null ? 0 : this.tags.length;
                        Tag[] newArr2 = new Tag[i + arrlength];
                        if (i!=0) { System.arraycopy(this.tags, 0, newArr2, 0, i); }

                        while (i < newArr2.length - 1) {
                            newArr2[i] = new Tag();
                            input.readMessage(newArr2[i]);
                            input.readTag();
                            ++i;
                        }

                        newArr2[i] = new Tag();
                        input.readMessage(newArr2[i]);
                        this.tags = newArr2;
                        break;
                    case 130:
                        // Field 16, tag 130; strings are read directly instead of through
                        // readMessage, otherwise the run logic matches points.
                        arrlength = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                        i = this.keywords==null ? 0 : this.keywords.length;
                        String[] newArr3 = new String[i + arrlength];
                        if (i!=0) { System.arraycopy(this.keywords, 0, newArr3, 0, i); }

                        while (i < newArr3.length - 1) {
                            newArr3[i] = input.readString();
                            input.readTag();
                            ++i;
                        }

                        newArr3[i] = input.readString();
                        this.keywords = newArr3;
                        break;
                    case 138:
                        this.category = input.readString();
                        break;
                    case 144:
                        this.priority = input.k();
                        break;
                    case 154:
                        this.landingPage = input.readString();
                        break;
                    case 162:
                        // author is null by default, so it is created here the first time field 20
                        // appears.
                        if (this.author==null) { this.author = new Author(); }

                        message = this.author;
                        input.readMessage(message);
                        break;
                    case 170:
                        this.source = input.readString();
                        break;
                    case 178:
                        this.campaign = input.readString();
                        break;
                    case 186:
                        this.channel = input.readString();
                        break;
                    // 197 = 24 << 3 | 5: rating as a 32-bit fixed float.
                    case 197:
                        this.rating = input.readFloat();
                        break;
                    case 202:
                        this.language = input.readString();
                        break;
                    case 210:
                        this.region = input.readString();
                        break;
                    case 218:
                        this.version = input.readString();
                        break;
                    case 226:
                        this.token = input.readString();
                        break;
                    case 234:
                        this.signature = input.readString();
                        break;
                    case 242:
                        this.locale = input.readString();
                        break;
                    default:
                        // There is no break after this call, but default is the last label, so
                        // control still returns to the loop.
                        if (!WireFormatNano.parseUnknownField(input, tag)) { return this; }
                }
            }

        }

        /**
         * Resets all thirty fields; repeated fields get shared empty arrays, creative a new
         * instance and author null, so a fresh AdConfig writes only field 10.
         */
        public AdCreative.AdConfig clear() {
            this.region = "";
            this.version = "";
            this.token = "";
            this.signature = "";
            this.locale = "";
            this.appId = "";
            this.width = 0;
            this.height = 0;
            this.url = "";
            this.imageUrl = "";
            this.clickUrl = "";
            this.trackUrl = "";
            this.deepLink = "";
            this.points = Span.emptyArray();
            this.creative = new Creative();
            this.duration = 0;
            this.title = "";
            this.subtitle = "";
            this.description = "";
            this.tags = Tag.emptyArray();
            this.keywords = WireFormatNano.EMPTY_STRING_ARRAY;
            this.category = "";
            this.priority = 0;
            this.landingPage = "";
            this.author = null; // 默认为null
            this.source = "";
            this.campaign = "";
            this.channel = "";
            this.rating = 0.0F;
            this.language = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Three optional strings on fields 1 to 3, each written only when non-empty and read from
         * tags 10, 18 and 26.
         */
        public static final class Author extends MessageNano {
            public String nickname; // 作者昵称
            public String avatar; // 作者头像
            public String bio; // 作者简介

            public Author() { clear(); }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!this.nickname.equals("")) { output.writeString(1, this.nickname); }


                if (!this.avatar.equals("")) { output.writeString(2, this.avatar); }


                if (!this.bio.equals("")) { output.writeString(3, this.bio); }


                super.writeTo(output);
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.nickname.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(1, this.nickname); }


                if (!this.avatar.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(2, this.avatar); }


                if (!this.bio.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(3, this.bio); }


                return size;
            }

            @Override
            public Author mergeFrom(CodedInputByteBufferNano input) {
                while (true) {
                    int tag = input.readTag();
                    if (tag==0) {
                        return this;
                    }

                    // Nested ifs dispatch: 10 sets nickname, 18 avatar, 26 bio; anything else goes
                    // to parseUnknownField.
                    if (tag!=10) {
                        if (tag!=18) {
                            if (tag==26) {
                                this.bio = input.readString();
                            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {

                            this.avatar = input.readString();
                        }
                    } else {
                        this.nickname = input.readString();
                    }
                }

            }

            public Author clear() {
                this.nickname = "";
                this.avatar = "";
                this.bio = "";
                this.cachedSize = -1;
                return this;
            }
        }

        /**
         * A weight on field 1 and a repeated string list on field 2.
         */
        public static final class Tag extends MessageNano {
            public int weight; // 权重
            public String[] values; // 值

            public Tag() { clear(); }

            /**
             * Same lazy shared zero-length array as AdCreative.emptyArray(), using the same lock.
             */
            public static Tag[] emptyArray() {
                if (EMPTY_ARRAY==null) {
                    synchronized(InternalNano.LAZY_INIT_LOCK) {
                        if (EMPTY_ARRAY==null) { EMPTY_ARRAY = new AdCreative.AdConfig.Tag[0]; }
                    }
                }

                return EMPTY_ARRAY;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.weight!=0) { output.i(1, this.weight); }


                // Each non-null value becomes a separate field-2 entry.
                if (this.values!=null && this.values.length>0) {
                    for (int i = 0; i < this.values.length; ++i) {
                        String value = this.values[i];
                        if (value!=null) { output.writeString(2, value); }
                    }
                }

                super.writeTo(output);
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.weight!=0) { size += CodedOutputByteBufferNano.c(1, this.weight); }


                int datasize;
                int i;
                // Field 2's tag (18) fits in one byte, hence dataCount*1, unlike the two-byte
                // keyword tag in AdConfig. Example: values {"x"} add 2 + 1 = 3 bytes.
                if (this.values!=null && this.values.length>0) {
                    datasize = 0;
                    int dataCount = 0;

                    for (i = 0; i < this.values.length; ++i) {
                        String value = this.values[i];
                        if (value!=null) {
                            ++dataCount;
                            datasize += CodedOutputByteBufferNano.computeStringSizeNoTag(value);
                        }
                    }

                    size = size + datasize + dataCount*1;
                }

                return size;
            }

            @Override
            public Tag mergeFrom(CodedInputByteBufferNano input) {
                while (true) {
                    int tag = input.readTag();
                    if (tag==0) {
                        return this;
                    }

                    if (tag!=8) {
                        if (tag!=18) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {

                            // Appends a run of field-2 strings to the existing values, using the
                            // same count, copy and read loop as AdConfig's repeated fields.
                            int arrlength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            int i = this.values==null ? 0 : this.values.length;
                            String[] newArr = new String[i + arrlength];
                            if (i!=0) { System.arraycopy(this.values, 0, newArr, 0, i); }

                            while (i < newArr.length - 1) {
                                newArr[i] = input.readString();
                                input.readTag();
                                ++i;
                            }

                            newArr[i] = input.readString();
                            this.values = newArr;
                        }
                    } else {
                        // Tag 8 = field 1 as a varint; weight is overwritten on each occurrence.
                        this.weight = input.k();
                    }
                }

            }

            public Tag clear() {
                this.weight = 0;
                this.values = WireFormatNano.EMPTY_STRING_ARRAY;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Backing field for Tag.emptyArray(); volatile for the unlocked read.
             */
            public static volatile Tag[] EMPTY_ARRAY;
        }

        /**
         * Rendering details on nine fields; scaleX and scaleY are floats on tags 29 and 37, and
         * the ints use the same i, c and k calls as elsewhere.
         */
        public static final class Creative extends MessageNano {

            public String name;
            public String type;
            public float scaleX;
            public float scaleY;
            public int minWidth;
            public int minHeight;
            public int maxWidth;
            public String mimeType;
            public String md5;

            public Creative() { clear(); }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!this.name.equals("")) { output.writeString(1, this.name); }

                if (!this.type.equals("")) { output.writeString(2, this.type); }

                // Bit-pattern comparison again: -0.0F and NaN are written, positive 0.0F skipped.
                if (Float.floatToIntBits(this.scaleX)!=Float.floatToIntBits(0.0F)) { output.writeFloat(3, this.scaleX); }

                if (Float.floatToIntBits(this.scaleY)!=Float.floatToIntBits(0.0F)) { output.writeFloat(4, this.scaleY); }

                if (this.minWidth!=0) { output.i(5, this.minWidth); }

                if (this.minHeight!=0) { output.i(6, this.minHeight); }

                if (this.maxWidth!=0) { output.i(7, this.maxWidth); }

                if (!this.mimeType.equals("")) { output.writeString(8, this.mimeType); }

                if (!this.md5.equals("")) { output.writeString(9, this.md5); }

                super.writeTo(output);
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();

                if (!this.name.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(1, this.name); }

                if (!this.type.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(2, this.type); }

                if (Float.floatToIntBits(this.scaleX)!=Float.floatToIntBits(0.0F)) { size += CodedOutputByteBufferNano.computeFloatSize(3, this.scaleX); }

                if (Float.floatToIntBits(this.scaleY)!=Float.floatToIntBits(0.0F)) { size += CodedOutputByteBufferNano.computeFloatSize(4, this.scaleY); }

                if (this.minWidth!=0) { size += CodedOutputByteBufferNano.c(5, this.minWidth); }

                if (this.minHeight!=0) { size += CodedOutputByteBufferNano.c(6, this.minHeight); }

                if (this.maxWidth!=0) { size += CodedOutputByteBufferNano.c(7, this.maxWidth); }

                if (!this.mimeType.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(8, this.mimeType); }

                if (!this.md5.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(9, this.md5); }

                return size;
            }

            @Override
            public AdCreative.AdConfig.Creative mergeFrom(CodedInputByteBufferNano input) {
                // Tags are scoped per message, so 74 here is field 9 (md5) of Creative, not the
                // points tag of AdConfig.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            this.name = input.readString();
                            break;
                        case 18:
                            this.type = input.readString();
                            break;
                        case 29:
                            this.scaleX = input.readFloat();
                            break;
                        case 37:
                            this.scaleY = input.readFloat();
                            break;
                        case 40:
                            this.minWidth = input.k();
                            break;
                        case 48:
                            this.minHeight = input.k();
                            break;
                        case 56:
                            this.maxWidth = input.k();
                            break;
                        case 66:
                            this.mimeType = input.readString();
                            break;
                        case 74:
                            this.md5 = input.readString();
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) { return this; }
                    }
                }

            }

            public AdCreative.AdConfig.Creative clear() {
                this.name = "";
                this.type = "";
                this.scaleX = 0.0F;
                this.scaleY = 0.0F;
                this.minWidth = 0;
                this.minHeight = 0;
                this.maxWidth = 0;
                this.mimeType = "";
                this.md5 = "";
                this.cachedSize = -1;
                return this;
            }
        }

        /**
         * Text with a start and an end offset on fields 1 to 3.
         */
        public static final class Span extends MessageNano {
            public String text;
            public int startOffset;
            public int endOffset;

            public Span() { clear(); }

            // 获取Span对象的空实例数组，确保实例数组线程安全
            public static AdCreative.AdConfig.Span[] emptyArray() {
                // 如果EMPTY_ARRAY为空，则同步代码块以避免多线程竞争条件
                if (EMPTY_ARRAY==null) {
                    synchronized(InternalNano.LAZY_INIT_LOCK) {
                        // 再次检查EMPTY_ARRAY是否为空，如果是，则创建一个空数组
                        if (EMPTY_ARRAY==null) { EMPTY_ARRAY = new AdCreative.AdConfig.Span[0]; }
                    }
                }

                // 返回Span对象的空实例数组
                return EMPTY_ARRAY;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano out) throws IOException {
                // The offsets are written with m, sized with f and read with x, a different trio
                // from the i, c and k used by other int fields; keep all three calls of a field in
                // step.
                if (!this.text.equals("")) { out.writeString(1, this.text); }

                if (this.startOffset!=0) { out.m(2, this.startOffset); }

                if (this.endOffset!=0) { out.m(3, this.endOffset); }

                super.writeTo(out);
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.text.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(1, this.text); }

                if (this.startOffset!=0) { size += CodedOutputByteBufferNano.f(2, this.startOffset); }

                if (this.endOffset!=0) { size += CodedOutputByteBufferNano.f(3, this.endOffset); }

                return size;
            }

            @Override
            public AdCreative.AdConfig.Span mergeFrom(CodedInputByteBufferNano input) {
                while (true) {
                    int tag = input.readTag();
                    if (tag==0) {
                        return this;
                    }

                    // Tag 10 sets text, 16 startOffset and 24 endOffset; unknown tags go to
                    // parseUnknownField.
                    if (tag!=10) {
                        if (tag!=16) {
                            if (tag==24) {
                                this.endOffset = input.x();
                            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {

                            this.startOffset = input.x();
                        }
                    } else {
                        this.text = input.readString();
                    }
                }

            }

            /**
             * Resets text to empty and both offsets to 0, so a fresh Span writes nothing.
             */
            public AdCreative.AdConfig.Span clear() {
                this.text = "";
                this.startOffset = 0;
                this.endOffset = 0;
                this.cachedSize = -1;
                return this;
            }

            public static volatile AdCreative.AdConfig.Span[] EMPTY_ARRAY; // 空数组
        }
    }
}
