/*
 * Holds one protobuf message of 76 optional scalar fields for Wire's reflective codec. Each public
 * field carries a ProtoField annotation giving its wire tag and scalar type, and Wire reads those
 * annotations to encode and decode. A block of static constants supplies FALSE, 0.0, 0 and 0L
 * values next to the fields. equals and hashCode both walk the same 76 fields in tag order 1 to
 * 76, so two equal records always produce the same hash. hashCode stores its result in the hash
 * slot inherited from Message and returns it on later calls, so every field should be filled in
 * before the first call.
 */
package com.alipay.data.proto.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Declared final, so the instanceof test in equals admits only this exact class, and no subclass
 * can add state that equals and hashCode would ignore.
 */
public final class ProtoRecord extends Message {
    /**
     * The Boolean constants are listed in string-sorted order (1, 10, 11 … 19, 2, 20 …), so
     * defaultBoolean2 comes after defaultBoolean19. There are 29 of them, numbered 1 to 29, and
     * all are FALSE. The fields below start as null rather than as these values, and equals and
     * hashCode read only the fields.
     */
    public static final Boolean defaultBoolean1 = Boolean.FALSE;
    public static final Boolean defaultBoolean10 = Boolean.FALSE;
    public static final Boolean defaultBoolean11 = Boolean.FALSE;
    public static final Boolean defaultBoolean12 = Boolean.FALSE;
    public static final Boolean defaultBoolean13 = Boolean.FALSE;
    public static final Boolean defaultBoolean14 = Boolean.FALSE;
    public static final Boolean defaultBoolean15 = Boolean.FALSE;
    public static final Boolean defaultBoolean16 = Boolean.FALSE;
    public static final Boolean defaultBoolean17 = Boolean.FALSE;
    public static final Boolean defaultBoolean18 = Boolean.FALSE;
    public static final Boolean defaultBoolean19 = Boolean.FALSE;
    public static final Boolean defaultBoolean2 = Boolean.FALSE;
    public static final Boolean defaultBoolean20 = Boolean.FALSE;
    public static final Boolean defaultBoolean21 = Boolean.FALSE;
    public static final Boolean defaultBoolean22 = Boolean.FALSE;
    public static final Boolean defaultBoolean23 = Boolean.FALSE;
    public static final Boolean defaultBoolean24 = Boolean.FALSE;
    public static final Boolean defaultBoolean25 = Boolean.FALSE;
    public static final Boolean defaultBoolean26 = Boolean.FALSE;
    public static final Boolean defaultBoolean27 = Boolean.FALSE;
    public static final Boolean defaultBoolean28 = Boolean.FALSE;
    public static final Boolean defaultBoolean29 = Boolean.FALSE;
    public static final Boolean defaultBoolean3 = Boolean.FALSE;
    public static final Boolean defaultBoolean4 = Boolean.FALSE;
    public static final Boolean defaultBoolean5 = Boolean.FALSE;
    public static final Boolean defaultBoolean6 = Boolean.FALSE;
    public static final Boolean defaultBoolean7 = Boolean.FALSE;
    public static final Boolean defaultBoolean8 = Boolean.FALSE;
    public static final Boolean defaultBoolean9 = Boolean.FALSE;
    /**
     * There are sixteen Double constants, numbered 1 to 16 and sorted the same way. The literal
     * 0.0 boxes to positive zero, and Double.equals treats 0.0 and -0.0 as different, so a field
     * holding -0.0 does not equal one of these constants.
     */
    public static final Double defaultDouble1 = 0.0;
    public static final Double defaultDouble10 = 0.0;
    public static final Double defaultDouble11 = 0.0;
    public static final Double defaultDouble12 = 0.0;
    public static final Double defaultDouble13 = 0.0;
    public static final Double defaultDouble14 = 0.0;
    public static final Double defaultDouble15 = 0.0;
    public static final Double defaultDouble16 = 0.0;
    public static final Double defaultDouble2 = 0.0;
    public static final Double defaultDouble3 = 0.0;
    public static final Double defaultDouble4 = 0.0;
    public static final Double defaultDouble5 = 0.0;
    public static final Double defaultDouble6 = 0.0;
    public static final Double defaultDouble7 = 0.0;
    public static final Double defaultDouble8 = 0.0;
    public static final Double defaultDouble9 = 0.0;
    /**
     * There are eleven Integer constants, numbered 1 to 11. Autoboxing goes through
     * Integer.valueOf, so each of them refers to the cached Integer for 0.
     */
    public static final Integer defaultInt1 = 0;
    public static final Integer defaultInt10 = 0;
    public static final Integer defaultInt11 = 0;
    public static final Integer defaultInt2 = 0;
    public static final Integer defaultInt3 = 0;
    public static final Integer defaultInt4 = 0;
    public static final Integer defaultInt5 = 0;
    public static final Integer defaultInt6 = 0;
    public static final Integer defaultInt7 = 0;
    public static final Integer defaultInt8 = 0;
    public static final Integer defaultInt9 = 0;
    /**
     * There are two Long constants. Zero of type Long, Integer or Double hashes to 0, the same as
     * a null field adds in hashCode. A field set to one of these zeros and a null field therefore
     * hash alike, yet they still compare unequal in equals.
     */
    public static final Long defaultLong1 = 0L;
    public static final Long defaultLong2 = 0L;
    /**
     * Fields tagged 21 to 76 are declared ahead of tags 1 to 20. Declaration order does not change
     * the encoding, because the tag in each annotation sets the field number written on the wire.
     * A STRING field is written length-delimited as UTF-8 bytes. Changing a tag or a Datatype
     * breaks the reading of bytes already encoded with the old one.
     */
    @ProtoField(tag = 21, type = Message.Datatype.STRING)
    public String stringField21;
    /**
     * A BOOL field is a varint holding 0 or 1. A null Boolean means the field is absent, which is
     * not the same as Boolean.FALSE in equals or in hashCode (FALSE hashes to 1237, null adds 0).
     */
    @ProtoField(tag = 22, type = Message.Datatype.BOOL)
    public Boolean boolField22;
    @ProtoField(tag = 23, type = Message.Datatype.BOOL)
    public Boolean boolField23;
    /**
     * A DOUBLE field is a fixed 64-bit value on the wire, the IEEE 754 bit pattern of the number.
     */
    @ProtoField(tag = 24, type = Message.Datatype.DOUBLE)
    public Double doubleField24;
    @ProtoField(tag = 25, type = Message.Datatype.STRING)
    public String stringField25;
    /**
     * An INT32 field is a plain varint, not zigzag. A negative value is sign-extended and takes
     * ten bytes, so -1 costs ten bytes while 1 costs one.
     */
    @ProtoField(tag = 26, type = Message.Datatype.INT32)
    public Integer int32Field26;
    @ProtoField(tag = 27, type = Message.Datatype.BOOL)
    public Boolean boolField27;
    @ProtoField(tag = 28, type = Message.Datatype.BOOL)
    public Boolean boolField28;
    @ProtoField(tag = 29, type = Message.Datatype.BOOL)
    public Boolean boolField29;
    @ProtoField(tag = 30, type = Message.Datatype.BOOL)
    public Boolean boolField30;
    @ProtoField(tag = 31, type = Message.Datatype.BOOL)
    public Boolean boolField31;
    @ProtoField(tag = 32, type = Message.Datatype.STRING)
    public String stringField32;
    @ProtoField(tag = 33, type = Message.Datatype.BOOL)
    public Boolean boolField33;
    @ProtoField(tag = 34, type = Message.Datatype.STRING)
    public String stringField34;
    @ProtoField(tag = 35, type = Message.Datatype.BOOL)
    public Boolean boolField35;
    @ProtoField(tag = 36, type = Message.Datatype.BOOL)
    public Boolean boolField36;
    @ProtoField(tag = 37, type = Message.Datatype.STRING)
    public String stringField37;
    @ProtoField(tag = 38, type = Message.Datatype.DOUBLE)
    public Double doubleField38;
    @ProtoField(tag = 39, type = Message.Datatype.INT32)
    public Integer int32Field39;
    @ProtoField(tag = 40, type = Message.Datatype.BOOL)
    public Boolean boolField40;
    @ProtoField(tag = 41, type = Message.Datatype.STRING)
    public String stringField41;
    @ProtoField(tag = 42, type = Message.Datatype.BOOL)
    public Boolean boolField42;
    @ProtoField(tag = 43, type = Message.Datatype.BOOL)
    public Boolean boolField43;
    @ProtoField(tag = 44, type = Message.Datatype.BOOL)
    public Boolean boolField44;
    @ProtoField(tag = 45, type = Message.Datatype.BOOL)
    public Boolean boolField45;
    @ProtoField(tag = 46, type = Message.Datatype.INT32)
    public Integer int32Field46;
    @ProtoField(tag = 47, type = Message.Datatype.BOOL)
    public Boolean boolField47;
    @ProtoField(tag = 48, type = Message.Datatype.BOOL)
    public Boolean boolField48;
    @ProtoField(tag = 49, type = Message.Datatype.BOOL)
    public Boolean boolField49;
    @ProtoField(tag = 50, type = Message.Datatype.DOUBLE)
    public Double doubleField50;
    @ProtoField(tag = 51, type = Message.Datatype.DOUBLE)
    public Double doubleField51;
    @ProtoField(tag = 52, type = Message.Datatype.DOUBLE)
    public Double doubleField52;
    @ProtoField(tag = 53, type = Message.Datatype.DOUBLE)
    public Double doubleField53;
    @ProtoField(tag = 54, type = Message.Datatype.DOUBLE)
    public Double doubleField54;
    @ProtoField(tag = 55, type = Message.Datatype.BOOL)
    public Boolean boolField55;
    @ProtoField(tag = 56, type = Message.Datatype.INT32)
    public Integer int32Field56;
    @ProtoField(tag = 57, type = Message.Datatype.STRING)
    public String stringField57;
    @ProtoField(tag = 58, type = Message.Datatype.STRING)
    public String stringField58;
    @ProtoField(tag = 59, type = Message.Datatype.STRING)
    public String stringField59;
    @ProtoField(tag = 60, type = Message.Datatype.BOOL)
    public Boolean boolField60;
    @ProtoField(tag = 61, type = Message.Datatype.BOOL)
    public Boolean boolField61;
    @ProtoField(tag = 62, type = Message.Datatype.DOUBLE)
    public Double doubleField62;
    @ProtoField(tag = 63, type = Message.Datatype.BOOL)
    public Boolean boolField63;
    @ProtoField(tag = 64, type = Message.Datatype.BOOL)
    public Boolean boolField64;
    @ProtoField(tag = 65, type = Message.Datatype.BOOL)
    public Boolean boolField65;
    @ProtoField(tag = 66, type = Message.Datatype.BOOL)
    public Boolean boolField66;
    @ProtoField(tag = 67, type = Message.Datatype.STRING)
    public String stringField67;
    @ProtoField(tag = 68, type = Message.Datatype.BOOL)
    public Boolean boolField68;
    @ProtoField(tag = 69, type = Message.Datatype.BOOL)
    public Boolean boolField69;
    @ProtoField(tag = 70, type = Message.Datatype.DOUBLE)
    public Double doubleField70;
    @ProtoField(tag = 71, type = Message.Datatype.DOUBLE)
    public Double doubleField71;
    @ProtoField(tag = 72, type = Message.Datatype.DOUBLE)
    public Double doubleField72;
    @ProtoField(tag = 73, type = Message.Datatype.BOOL)
    public Boolean boolField73;
    @ProtoField(tag = 74, type = Message.Datatype.DOUBLE)
    public Double doubleField74;
    @ProtoField(tag = 75, type = Message.Datatype.INT32)
    public Integer int32Field75;
    @ProtoField(tag = 76, type = Message.Datatype.STRING)
    public String stringField76;
    /**
     * Tag 1 comes first in equals and seeds hashCode. Its hash ends up multiplied by 37
     * seventy-five times, so it carries the highest weight in the polynomial.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String stringField1;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String stringField2;
    /**
     * INT64 maps to Long and is written as a varint; as with INT32, a negative value takes ten
     * bytes.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public Long int64Field3;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public String stringField4;
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public Integer int32Field5;
    @ProtoField(tag = 6, type = Message.Datatype.DOUBLE)
    public Double doubleField6;
    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public String stringField7;
    @ProtoField(tag = 8, type = Message.Datatype.INT64)
    public Long int64Field8;
    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public Integer int32Field9;
    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public Integer int32Field10;
    @ProtoField(tag = 11, type = Message.Datatype.DOUBLE)
    public Double doubleField11;
    @ProtoField(tag = 12, type = Message.Datatype.DOUBLE)
    public Double doubleField12;
    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public Integer int32Field13;
    @ProtoField(tag = 14, type = Message.Datatype.STRING)
    public String stringField14;
    /**
     * boolField15 is the only BOOL among tags 1 to 20; as with the higher BOOL fields, null and
     * FALSE are different states.
     */
    @ProtoField(tag = 15, type = Message.Datatype.BOOL)
    public Boolean boolField15;
    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public String stringField16;
    @ProtoField(tag = 17, type = Message.Datatype.INT32)
    public Integer int32Field17;
    @ProtoField(tag = 18, type = Message.Datatype.INT32)
    public Integer int32Field18;
    @ProtoField(tag = 19, type = Message.Datatype.DOUBLE)
    public Double doubleField19;
    @ProtoField(tag = 20, type = Message.Datatype.STRING)
    public String stringField20;

    /**
     * Returns true for the same reference and false for null or any other type. Otherwise it
     * compares the records field by field.
     */
    @Override
    public final boolean equals(Object obj) {
        // A same-reference check skips all 76 field comparisons.
        if (obj == this) {
            return true;
        }
        // Because the class is final, instanceof is an exact-type test here. null fails it, so
        // equals(null) returns false before any field is read.
        if (!(obj instanceof ProtoRecord)) {
            return false;
        }
        ProtoRecord other = (ProtoRecord) obj;
        // Each two-argument equals call is the helper inherited from Message: true when both
        // values are null or when a.equals(b). The && chain stops at the first differing field,
        // checked in tag order 1 to 76. Boxed values compare by value, and Double.equals compares
        // bit patterns, so NaN equals NaN while 0.0 differs from -0.0. A new field must be added
        // both here and in hashCode to keep equal records hashing alike.
        return equals(this.stringField1, other.stringField1) && equals(this.stringField2, other.stringField2) && equals(this.int64Field3, other.int64Field3) && equals(this.stringField4, other.stringField4) && equals(this.int32Field5, other.int32Field5) && equals(this.doubleField6, other.doubleField6) && equals(this.stringField7, other.stringField7) && equals(this.int64Field8, other.int64Field8) && equals(this.int32Field9, other.int32Field9) && equals(this.int32Field10, other.int32Field10) && equals(this.doubleField11, other.doubleField11) && equals(this.doubleField12, other.doubleField12) && equals(this.int32Field13, other.int32Field13) && equals(this.stringField14, other.stringField14) && equals(this.boolField15, other.boolField15) && equals(this.stringField16, other.stringField16) && equals(this.int32Field17, other.int32Field17) && equals(this.int32Field18, other.int32Field18) && equals(this.doubleField19, other.doubleField19) && equals(this.stringField20, other.stringField20) && equals(this.stringField21, other.stringField21) && equals(this.boolField22, other.boolField22) && equals(this.boolField23, other.boolField23) && equals(this.doubleField24, other.doubleField24) && equals(this.stringField25, other.stringField25) && equals(this.int32Field26, other.int32Field26) && equals(this.boolField27, other.boolField27) && equals(this.boolField28, other.boolField28) && equals(this.boolField29, other.boolField29) && equals(this.boolField30, other.boolField30) && equals(this.boolField31, other.boolField31) && equals(this.stringField32, other.stringField32) && equals(this.boolField33, other.boolField33) && equals(this.stringField34, other.stringField34) && equals(this.boolField35, other.boolField35) && equals(this.boolField36, other.boolField36) && equals(this.stringField37, other.stringField37) && equals(this.doubleField38, other.doubleField38) && equals(this.int32Field39, other.int32Field39) && equals(this.boolField40, other.boolField40) && equals(this.stringField41, other.stringField41) && equals(this.boolField42, other.boolField42) && equals(this.boolField43, other.boolField43) && equals(this.boolField44, other.boolField44) && equals(this.boolField45, other.boolField45) && equals(this.int32Field46, other.int32Field46) && equals(this.boolField47, other.boolField47) && equals(this.boolField48, other.boolField48) && equals(this.boolField49, other.boolField49) && equals(this.doubleField50, other.doubleField50) && equals(this.doubleField51, other.doubleField51) && equals(this.doubleField52, other.doubleField52) && equals(this.doubleField53, other.doubleField53) && equals(this.doubleField54, other.doubleField54) && equals(this.boolField55, other.boolField55) && equals(this.int32Field56, other.int32Field56) && equals(this.stringField57, other.stringField57) && equals(this.stringField58, other.stringField58) && equals(this.stringField59, other.stringField59) && equals(this.boolField60, other.boolField60) && equals(this.boolField61, other.boolField61) && equals(this.doubleField62, other.doubleField62) && equals(this.boolField63, other.boolField63) && equals(this.boolField64, other.boolField64) && equals(this.boolField65, other.boolField65) && equals(this.boolField66, other.boolField66) && equals(this.stringField67, other.stringField67) && equals(this.boolField68, other.boolField68) && equals(this.boolField69, other.boolField69) && equals(this.doubleField70, other.doubleField70) && equals(this.doubleField71, other.doubleField71) && equals(this.doubleField72, other.doubleField72) && equals(this.boolField73, other.boolField73) && equals(this.doubleField74, other.doubleField74) && equals(this.int32Field75, other.int32Field75) && equals(this.stringField76, other.stringField76);
    }

    /**
     * Builds the hash as a base-37 polynomial over the 76 field hashes in tag order. Each step
     * adds the next field's hash (0 for null) to the running value and multiplies by 37. The last
     * field is added without a multiply, so field k is weighted by 37 to the power 76 − k. int
     * overflow wraps silently.
     */
    @Override
    public final int hashCode() {
        // the hash is cached in Message.hashCode; 0 means it has not been computed yet
        int result = this.hashCode;
        // A computed hash of 0, for instance when every field is null, never passes this test, so
        // such a record recomputes on each call. A nonzero cached value is returned even if a
        // public field has changed since, so fields must not be altered after the record is
        // hashed.
        if (result != 0) {
            return result;
        }
        // Each field is read once into a local of the same name, which shadows the field for the
        // rest of the method. The null test and the hashCode call both use that local.
        String stringField1 = this.stringField1;
        // Seeds the polynomial with stringField1. With stringField1 "a" (hash 97) this step gives
        // 97 × 37 = 3589.
        int result2 = (stringField1 != null ? stringField1.hashCode() : 0) * 37;
        String stringField2 = this.stringField2;
        int result3 = (result2 + (stringField2 != null ? stringField2.hashCode() : 0)) * 37;
        Long int64Field3 = this.int64Field3;
        // Long.hashCode folds the upper and lower 32 bits together with XOR, so 1L and 1L << 32
        // both hash to 1.
        int result4 = (result3 + (int64Field3 != null ? int64Field3.hashCode() : 0)) * 37;
        String stringField4 = this.stringField4;
        int result5 = (result4 + (stringField4 != null ? stringField4.hashCode() : 0)) * 37;
        Integer int32Field5 = this.int32Field5;
        // Integer.hashCode is the value itself, so int32Field5 = 7 adds 7 before the multiply.
        int result6 = (result5 + (int32Field5 != null ? int32Field5.hashCode() : 0)) * 37;
        Double doubleField6 = this.doubleField6;
        // Double.hashCode XORs the two 32-bit halves of the value's bit pattern. 0.0 hashes to 0,
        // like null, while -0.0 hashes to Integer.MIN_VALUE.
        int result7 = (result6 + (doubleField6 != null ? doubleField6.hashCode() : 0)) * 37;
        String stringField7 = this.stringField7;
        int result8 = (result7 + (stringField7 != null ? stringField7.hashCode() : 0)) * 37;
        Long int64Field8 = this.int64Field8;
        int result9 = (result8 + (int64Field8 != null ? int64Field8.hashCode() : 0)) * 37;
        Integer int32Field9 = this.int32Field9;
        int result10 = (result9 + (int32Field9 != null ? int32Field9.hashCode() : 0)) * 37;
        Integer int32Field10 = this.int32Field10;
        int result11 = (result10 + (int32Field10 != null ? int32Field10.hashCode() : 0)) * 37;
        Double doubleField11 = this.doubleField11;
        int result12 = (result11 + (doubleField11 != null ? doubleField11.hashCode() : 0)) * 37;
        Double doubleField12 = this.doubleField12;
        int result13 = (result12 + (doubleField12 != null ? doubleField12.hashCode() : 0)) * 37;
        Integer int32Field13 = this.int32Field13;
        int result14 = (result13 + (int32Field13 != null ? int32Field13.hashCode() : 0)) * 37;
        String stringField14 = this.stringField14;
        int result15 = (result14 + (stringField14 != null ? stringField14.hashCode() : 0)) * 37;
        Boolean boolField15 = this.boolField15;
        // Boolean.hashCode is 1231 for TRUE and 1237 for FALSE, so a FALSE field changes the hash
        // while a null one adds 0.
        int result16 = (result15 + (boolField15 != null ? boolField15.hashCode() : 0)) * 37;
        String stringField16 = this.stringField16;
        int result17 = (result16 + (stringField16 != null ? stringField16.hashCode() : 0)) * 37;
        Integer int32Field17 = this.int32Field17;
        int result18 = (result17 + (int32Field17 != null ? int32Field17.hashCode() : 0)) * 37;
        Integer int32Field18 = this.int32Field18;
        int result19 = (result18 + (int32Field18 != null ? int32Field18.hashCode() : 0)) * 37;
        Double doubleField19 = this.doubleField19;
        int result20 = (result19 + (doubleField19 != null ? doubleField19.hashCode() : 0)) * 37;
        String stringField20 = this.stringField20;
        int result21 = (result20 + (stringField20 != null ? stringField20.hashCode() : 0)) * 37;
        String stringField21 = this.stringField21;
        int result22 = (result21 + (stringField21 != null ? stringField21.hashCode() : 0)) * 37;
        Boolean boolField22 = this.boolField22;
        int result23 = (result22 + (boolField22 != null ? boolField22.hashCode() : 0)) * 37;
        Boolean boolField23 = this.boolField23;
        int result24 = (result23 + (boolField23 != null ? boolField23.hashCode() : 0)) * 37;
        Double doubleField24 = this.doubleField24;
        int result25 = (result24 + (doubleField24 != null ? doubleField24.hashCode() : 0)) * 37;
        String stringField25 = this.stringField25;
        int result26 = (result25 + (stringField25 != null ? stringField25.hashCode() : 0)) * 37;
        Integer int32Field26 = this.int32Field26;
        int result27 = (result26 + (int32Field26 != null ? int32Field26.hashCode() : 0)) * 37;
        Boolean boolField27 = this.boolField27;
        int result28 = (result27 + (boolField27 != null ? boolField27.hashCode() : 0)) * 37;
        Boolean boolField28 = this.boolField28;
        int result29 = (result28 + (boolField28 != null ? boolField28.hashCode() : 0)) * 37;
        Boolean boolField29 = this.boolField29;
        int result30 = (result29 + (boolField29 != null ? boolField29.hashCode() : 0)) * 37;
        Boolean boolField30 = this.boolField30;
        int result31 = (result30 + (boolField30 != null ? boolField30.hashCode() : 0)) * 37;
        Boolean boolField31 = this.boolField31;
        int result32 = (result31 + (boolField31 != null ? boolField31.hashCode() : 0)) * 37;
        String stringField32 = this.stringField32;
        int result33 = (result32 + (stringField32 != null ? stringField32.hashCode() : 0)) * 37;
        Boolean boolField33 = this.boolField33;
        int result34 = (result33 + (boolField33 != null ? boolField33.hashCode() : 0)) * 37;
        String stringField34 = this.stringField34;
        int result35 = (result34 + (stringField34 != null ? stringField34.hashCode() : 0)) * 37;
        Boolean boolField35 = this.boolField35;
        int result36 = (result35 + (boolField35 != null ? boolField35.hashCode() : 0)) * 37;
        Boolean boolField36 = this.boolField36;
        int result37 = (result36 + (boolField36 != null ? boolField36.hashCode() : 0)) * 37;
        String stringField37 = this.stringField37;
        int result38 = (result37 + (stringField37 != null ? stringField37.hashCode() : 0)) * 37;
        Double doubleField38 = this.doubleField38;
        int result39 = (result38 + (doubleField38 != null ? doubleField38.hashCode() : 0)) * 37;
        Integer int32Field39 = this.int32Field39;
        int result40 = (result39 + (int32Field39 != null ? int32Field39.hashCode() : 0)) * 37;
        Boolean boolField40 = this.boolField40;
        int result41 = (result40 + (boolField40 != null ? boolField40.hashCode() : 0)) * 37;
        String stringField41 = this.stringField41;
        int result42 = (result41 + (stringField41 != null ? stringField41.hashCode() : 0)) * 37;
        Boolean boolField42 = this.boolField42;
        int result43 = (result42 + (boolField42 != null ? boolField42.hashCode() : 0)) * 37;
        Boolean boolField43 = this.boolField43;
        int result44 = (result43 + (boolField43 != null ? boolField43.hashCode() : 0)) * 37;
        Boolean boolField44 = this.boolField44;
        int result45 = (result44 + (boolField44 != null ? boolField44.hashCode() : 0)) * 37;
        Boolean boolField45 = this.boolField45;
        int result46 = (result45 + (boolField45 != null ? boolField45.hashCode() : 0)) * 37;
        Integer int32Field46 = this.int32Field46;
        int result47 = (result46 + (int32Field46 != null ? int32Field46.hashCode() : 0)) * 37;
        Boolean boolField47 = this.boolField47;
        int result48 = (result47 + (boolField47 != null ? boolField47.hashCode() : 0)) * 37;
        Boolean boolField48 = this.boolField48;
        int result49 = (result48 + (boolField48 != null ? boolField48.hashCode() : 0)) * 37;
        Boolean boolField49 = this.boolField49;
        int result50 = (result49 + (boolField49 != null ? boolField49.hashCode() : 0)) * 37;
        Double doubleField50 = this.doubleField50;
        int result51 = (result50 + (doubleField50 != null ? doubleField50.hashCode() : 0)) * 37;
        Double doubleField51 = this.doubleField51;
        int result52 = (result51 + (doubleField51 != null ? doubleField51.hashCode() : 0)) * 37;
        Double doubleField52 = this.doubleField52;
        int result53 = (result52 + (doubleField52 != null ? doubleField52.hashCode() : 0)) * 37;
        Double doubleField53 = this.doubleField53;
        int result54 = (result53 + (doubleField53 != null ? doubleField53.hashCode() : 0)) * 37;
        Double doubleField54 = this.doubleField54;
        int result55 = (result54 + (doubleField54 != null ? doubleField54.hashCode() : 0)) * 37;
        Boolean boolField55 = this.boolField55;
        int result56 = (result55 + (boolField55 != null ? boolField55.hashCode() : 0)) * 37;
        Integer int32Field56 = this.int32Field56;
        int result57 = (result56 + (int32Field56 != null ? int32Field56.hashCode() : 0)) * 37;
        String stringField57 = this.stringField57;
        int result58 = (result57 + (stringField57 != null ? stringField57.hashCode() : 0)) * 37;
        String stringField58 = this.stringField58;
        int result59 = (result58 + (stringField58 != null ? stringField58.hashCode() : 0)) * 37;
        String stringField59 = this.stringField59;
        int result60 = (result59 + (stringField59 != null ? stringField59.hashCode() : 0)) * 37;
        Boolean boolField60 = this.boolField60;
        int result61 = (result60 + (boolField60 != null ? boolField60.hashCode() : 0)) * 37;
        Boolean boolField61 = this.boolField61;
        int result62 = (result61 + (boolField61 != null ? boolField61.hashCode() : 0)) * 37;
        Double doubleField62 = this.doubleField62;
        int result63 = (result62 + (doubleField62 != null ? doubleField62.hashCode() : 0)) * 37;
        Boolean boolField63 = this.boolField63;
        int result64 = (result63 + (boolField63 != null ? boolField63.hashCode() : 0)) * 37;
        Boolean boolField64 = this.boolField64;
        int result65 = (result64 + (boolField64 != null ? boolField64.hashCode() : 0)) * 37;
        Boolean boolField65 = this.boolField65;
        int result66 = (result65 + (boolField65 != null ? boolField65.hashCode() : 0)) * 37;
        Boolean boolField66 = this.boolField66;
        int result67 = (result66 + (boolField66 != null ? boolField66.hashCode() : 0)) * 37;
        String stringField67 = this.stringField67;
        int result68 = (result67 + (stringField67 != null ? stringField67.hashCode() : 0)) * 37;
        Boolean boolField68 = this.boolField68;
        int result69 = (result68 + (boolField68 != null ? boolField68.hashCode() : 0)) * 37;
        Boolean boolField69 = this.boolField69;
        int result70 = (result69 + (boolField69 != null ? boolField69.hashCode() : 0)) * 37;
        Double doubleField70 = this.doubleField70;
        int result71 = (result70 + (doubleField70 != null ? doubleField70.hashCode() : 0)) * 37;
        Double doubleField71 = this.doubleField71;
        int result72 = (result71 + (doubleField71 != null ? doubleField71.hashCode() : 0)) * 37;
        Double doubleField72 = this.doubleField72;
        int result73 = (result72 + (doubleField72 != null ? doubleField72.hashCode() : 0)) * 37;
        Boolean boolField73 = this.boolField73;
        // Worked trace, with boolField73 TRUE and every other field null. This step gives 1231 ×
        // 37 = 45547. The null doubleField74 step gives 45547 × 37 = 1685239, and the null
        // int32Field75 step gives 62353843. The final step adds 0, so the method returns 62353843.
        int result74 = (result73 + (boolField73 != null ? boolField73.hashCode() : 0)) * 37;
        Double doubleField74 = this.doubleField74;
        int result75 = (result74 + (doubleField74 != null ? doubleField74.hashCode() : 0)) * 37;
        Integer int32Field75 = this.int32Field75;
        // Another trace: with int32Field75 = 1 and every other field null, this step yields 37,
        // and the record hashes to 37.
        int result76 = (result75 + (int32Field75 != null ? int32Field75.hashCode() : 0)) * 37;
        String stringField76 = this.stringField76;
        // The last field is added without multiplying by 37, so stringField76 contributes its own
        // hash unscaled: "a" alone gives 97.
        int result77 = result76 + (stringField76 != null ? stringField76.hashCode() : 0);
        // Writes the result into the inherited cache, which the early return reads on later calls.
        this.hashCode = result77;
        return result77;
    }
}
