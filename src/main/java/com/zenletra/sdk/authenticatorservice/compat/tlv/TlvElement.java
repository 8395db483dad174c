/*
 * Builds one BER-style tag-length-value element and keeps its encoded bytes alongside its parts.
 * The constructor encodes the tag as big-endian hex bytes, picks a short or long length form by
 * the value's size, and joins tag, length and value into one array; TlvParser creates these
 * elements from parsed input.
 */
package com.zenletra.sdk.authenticatorservice.compat.tlv;

import com.zenletra.sdk.util.EncodingUtils;

public class TlvElement
{

    private byte[] tag;
    private byte[] length;
    private byte[] value;
    private byte[] encoded;
    
    /**
     * Construct a TLV element
     *
     * @param tag   a tag, same representation as in Java int
     * @param value value as byte array
     */
    public TlvElement(int tag, byte[] value)
    {
    	
        this.tag = encodeTag(tag);
        
        // A null or empty value is encoded with length 0 and adds no bytes; the field keeps the
        // given reference, so getValue may return null.
        if ((value == null) || (value.length < 1)) {
            this.length = encodeLength(0);
        }
        else {
            this.length = encodeLength(value.length);
        }
        
        this.value = value;
        
        this.encoded = concat(this.tag, this.length, value);
        
    }
    
    private byte[] concat(byte[] tag, byte[] length, byte[] value){
    	
    	// Null or empty parts count as zero bytes, so the result is exactly as long as the parts
    	// present.
    	final int ntlvlen = tag != null && tag.length > 0 ? tag.length : 0;
        final int nlenlen = length != null && length.length > 0 ? length.length
                : 0;
        final int nvallen = value != null && value.length > 0 ? value.length
                : 0;
        
        final int total = ntlvlen + nlenlen + nvallen;
        byte[] result = new byte[total];
        
        if (ntlvlen > 0) {
            System.arraycopy(tag, 0, result, 0, ntlvlen);
        }
        
        if (nlenlen > 0) {
            System.arraycopy(length, 0, result, ntlvlen, nlenlen);
        }
        
        if (nvallen > 0) {
            System.arraycopy(value, 0, result, ntlvlen + nlenlen, nvallen);
        }
        
        return result;
    }

    // hex digits of the tag, padded to an even count
    private byte[] encodeTag(int tag) {
    	// Example: tag 0x9F01 becomes "9f01", giving bytes 9F 01; tag 0x5 becomes "5", padded to
    	// "05", giving one byte.
    	String str_tag = Integer.toHexString(tag);
    	if(str_tag.length() % 2 != 0){
    		str_tag = "0" + Integer.toHexString(tag);
    	}else{
    		str_tag = Integer.toHexString(tag);
    	}
        return EncodingUtils.hexToBytes(str_tag);
    }
    
    public byte[] getValue() {
        return value;
    }
    
    /**
     * Lengths below 128 take one byte; larger ones take a 0x81 to 0x84 prefix giving how many
     * big-endian length bytes follow. For example, 200 encodes as 81 C8 and 300 as 82 01 2C.
     */
    private byte[] encodeLength(int length) {
        byte[] lengthBytes;
        
        if(length < 0x80){
        	lengthBytes = new byte[1];
        	lengthBytes[0] = (byte)length; 
        } else if(length < 0x100){
        	lengthBytes = new byte[2];
        	lengthBytes[0] = (byte)0x81;
        	lengthBytes[1] = (byte)length;
        } else if(length < 0x10000){
        	lengthBytes = new byte[3];
        	lengthBytes[0] = (byte)0x82;
        	lengthBytes[1] = (byte)(length >> 8);
        	lengthBytes[2] = (byte)length;
        } else if(length < 0x1000000){
        	lengthBytes = new byte[4];
        	lengthBytes[0] = (byte)0x83;
        	lengthBytes[1] = (byte)(length >> 16);
        	lengthBytes[2] = (byte)(length >> 8);
        	lengthBytes[3] = (byte)length;
        } else{
        	lengthBytes = new byte[5];
        	lengthBytes[0] = (byte)0x84;
        	lengthBytes[1] = (byte)(length >> 24);
        	lengthBytes[2] = (byte)(length >> 16);
        	lengthBytes[3] = (byte)(length >> 8);
        	lengthBytes[4] = (byte)length;
        }
        
        return lengthBytes;
    }


}
