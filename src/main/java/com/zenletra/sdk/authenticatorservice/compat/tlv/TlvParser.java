/*
 * Decodes BER-style TLV bytes into TlvElement objects. readElement does the work for one element
 * on a shared stream: it skips 0x00 and 0xFF padding before and after the element, reads a one- or
 * two-byte tag and a short, long or indefinite-form length, then reads the value. parseAll repeats
 * readElement until the stream is empty, and parseOne reads only the first element. Malformed
 * input throws TLVException.
 */
package com.zenletra.sdk.authenticatorservice.compat.tlv;

import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;
import com.zenletra.sdk.util.EncodingUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TlvParser
{
    
    public static List<TlvElement> parseAll(byte[] data)
    {
        ByteArrayInputStream inputstream = new ByteArrayInputStream(data);
        List<TlvElement> lists = new ArrayList<TlvElement>();
        // Because readElement consumes trailing padding, a buffer ending in 00 or FF bytes stops
        // cleanly, while a leftover byte that cannot start an element throws. Empty input gives an
        // empty list.
        while (inputstream.available() > 0) {
            TlvElement element = readElement(inputstream);
            lists.add(element);
        }
        return lists;
    }
    
    /**
     * Any bytes after the first element are ignored.
     */
    public static TlvElement parseOne(byte[] data) {
        ByteArrayInputStream inputstream = new ByteArrayInputStream(data);
        TlvElement tlv = readElement(inputstream);
        try {
            inputstream.close();
        }
        catch (IOException e) {
            throw new TLVException("InputStream close Error");
        } finally{
        	 try {
 	            inputstream.close();
 	        }
 	        catch (IOException e) {
 	            e.printStackTrace();
 	        }
        }
        return tlv;
    }
    
    public static TlvElement readElement(ByteArrayInputStream inputstream) {
        // At least a tag byte and a length byte must remain.
        if (inputstream.available() < 2) {
            throw new TLVException(
                    "Error parsing data. Available bytes < 2 . Length="
                            + inputstream.available());
        }
        
        // skip leading 00 and ff bytes
        // 00 and ff may appear leading a tlv structure
        inputstream.mark(0);
        int byte_marker;
        byte_marker = inputstream.read();

        // ByteArrayInputStream ignores the mark's read limit, and the mark is moved before each
        // read. So reset() below returns to the first byte that is neither 00 nor FF, or to the
        // end if only padding remained, which the next check then rejects.
        while ((byte_marker != -1)
                && ((((byte)byte_marker == (byte)0xff) || ((byte)byte_marker == (byte)0x0)))) {
            inputstream.mark(0);
            byte_marker = inputstream.read();

        }
        inputstream.reset();
        
        if (inputstream.available() < 2) {
            throw new TLVException(
                    "Error parsing data. Available bytes < 2 . Length="
                            + inputstream.available());
        }
        
        byte[] tagBytes = readTag(inputstream);
        // The tag bytes are read as one hex number: 9F 01 becomes "9f01", which is 40705, and
        // TlvElement re-encodes that to the same bytes.
        Integer tag = Integer.valueOf(
        		new String(EncodingUtils.bytesToHex(tagBytes)), 16);
        
        // read length bytes
        inputstream.mark(0);
        // readLength runs once to learn the length and how many bytes it spans; the stream is then
        // rewound and those bytes are copied into lenBytes.
        int nBytesAvail = inputstream.available();
        int len = readLength(inputstream);
        int nBytesAvailAfter = inputstream.available();
        inputstream.reset();
        int nLengthBytes = nBytesAvail - nBytesAvailAfter;
        byte[] lenBytes = new byte[nLengthBytes];
        // readLength allows at most four bytes after the first, so five is the largest count it
        // can produce.
        if ((nLengthBytes < 1) || (nLengthBytes > 5))
            // ensure 1..5
            throw new TLVException(
                    "Number of length bytes must be from 1 to 5. Found "
                            + nLengthBytes);
        
        inputstream.read(lenBytes, 0, nLengthBytes);
        
        // if len is 0x80, it could indicate indefinite length
        // OR, it could indicate length followed by more than 127
        // so, peek further and detect 0x0000 sequence
        byte value[];
        
        // A single 0x80 length byte is the indefinite form: the value runs up to the first 00 00
        // pair. For 41 42 00 00 the scan counts 4 bytes and the value is 41 42. After the rewind
        // only those two bytes are read, so the 00 00 pair stays in the stream and the trailing
        // padding skip below consumes it.
        if (len == 128 && nLengthBytes == 1) {
                        
            // peek and read until 2 zeros are spotted
            inputstream.mark(0);
            int nbyte = 0;
            int prevByte = 1;
            int nByteCount = 0;
            while ((nByteCount = inputstream.read()) >= 0) {
                nbyte++;
                if ((prevByte == 0) && (nByteCount == 0)) {
                    // yes! 0x0000 sequence
                    break;
                }
                prevByte = nByteCount;
                
            }
            // Reaching the end without a 00 00 pair leaves the last read at -1.
            if (nByteCount < 0)
                throw new TLVException(
                        "Error parsing data. TLV length byte indicated indefinite length, but EOS was reached before 0x0000 was found"
                                + inputstream.available());
            
            // exclude the 2 EOC bytes

            nbyte = nbyte - 2;
            if (nbyte < 0)
                throw new TLVException("Error parsing data. Invalid indefinite length value size: " + nbyte);
            value = new byte[nbyte];
            

            inputstream.reset();


            
            inputstream.read(value, 0, nbyte);
            
            
        } else {
            
            // A definite length must fit in what is left of the stream.
            if (inputstream.available() < len)
                throw new TLVException(
                        "Length byte(s) indicated "
                                + len
                                + " value bytes, but only "
                                + inputstream.available()
                                + " "
                                + (inputstream.available() > 1 ? "are"
                                        : "is") + " available");
            
            value = new byte[len];
            
            inputstream.read(value, 0, len);
            
        }
        
        // skip trailing 00 and ff bytes
        // 00 and ff may appear trailing a tlv structure
        inputstream.mark(0);
        // Same skip as before the element, leaving the stream at the next element's first byte.
        byte_marker = inputstream.read();
        while ((byte_marker != -1)
                && ((((byte)byte_marker == (byte)0xff) || ((byte)byte_marker == (byte)0x0)))) {
            inputstream.mark(0);
            byte_marker = inputstream.read();

        }
        inputstream.reset();
        
        return new TlvElement(tag, value);
    }
    
    // if the lower 5 bits of the first byte are all set,
    // the tag has a second byte
    private static byte[] readTag(ByteArrayInputStream inputstream) {
        
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte startByte = (byte)inputstream.read();
        
        output.write(startByte);
        byte nextByte;
        // Example: 9F has its low five bits all set, so one more byte is read, and so does 5F; 70
        // gives a one-byte tag.
        if ((startByte & (byte)0x1f) == 0x1f) {

            nextByte = (byte)inputstream.read();
            output.write(nextByte);
            
        }
        return output.toByteArray();
    }
    
    // if bit 8 of 1st byte is set, bits 7-1 indicate number of
    // length bytes
    private static int readLength(ByteArrayInputStream inputstream) {
        
        // Returns the length and leaves the stream after its last length byte. For example, 82 01
        // 2C reads two more bytes and gives 0x012C, which is 300; a lone 0x80 comes back as 128
        // for the caller to treat as indefinite.
        int firstByte = inputstream.read();
        
        if (firstByte < 0)
            throw new TLVException("Negative length: " + firstByte);
        
        if (firstByte <= 127 || firstByte == 128)
            // 0x80 indicates indefinite length and data size can
            // be known only by detecting 0x0000 bytes after value field
            return firstByte;
        
        // preceding statements guarantee that top bit is set
        int nbytes = firstByte & 0x7f;
        
        if (nbytes > 4)
            throw new TLVException("Number of length bytes must be from 1 to 4. Found " + nbytes);
        
        int intLen = 0;
        
        for (int i = 0; i < nbytes; i++) {
            int x = inputstream.read();
            if (x < 0)
                throw new TLVException("EOS when reading length bytes");
            intLen = (intLen << 8) | x;
            
        }
        // Four length bytes starting at 0x80 or above overflow int into a negative value, which is
        // rejected here.
        if (intLen < 0)
            throw new TLVException("Negative length: " + intLen);
        return intLen;
    }
    

}
