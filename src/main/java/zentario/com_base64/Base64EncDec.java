package zentario.com_base64;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;

@BA.Author ("Sample Studio, Harbor Town")
@BA.ShortName ("Base64EncDec")
@BA.Version (1.01f)
@BA.DesignerName ("Alex Sample")

public class Base64EncDec {
	
	
	private static final String BASE64_ALPHABET_CHARS =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	/*
	 * Accepts bitmap
	  * Returns base64 string (PNG base64)
	  */	
	public static String Encode(Bitmap inputdata)
	{
		  
		ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
		inputdata.compress(Bitmap.CompressFormat.PNG, 0, byteArrayBitmapStream);
		  byte[] byteArray = byteArrayBitmapStream.toByteArray();
		    
		  return EncodeBytes(byteArray);
		
	}// encode
	
	
	private static String EncodeBytes(byte[] data)
	{// encodebytes
		String base64;
		
		   int contentLength = data.length;
		    
		    // special case: zero-length byte array
		   if(contentLength == 0)
		   {
			   base64 ="";
		   }
		   else
		   {
		    // Capacity is four characters per started group of three bytes, so 5 bytes reserve
		    // ceil(5/3) * 4 = 8 characters.
		    StringBuffer base64buf = new StringBuffer((int)Math.ceil(contentLength / 3.0) * 4);
		    int offset = 0;
		    int remainder3 = contentLength % 3;
		    // The loop handles only whole groups of three. For 5 bytes it encodes 3 here and
		    // leaves 2 for the padded tail.
		    int wholeGroupsLength = contentLength - remainder3; 

		  
		   
		    while(offset < wholeGroupsLength) 
		    {
		      // Start with first byte
		      int lookupBits = (data[offset++] & 0xFF) << 16;

		      // Add second and third bytes
		      lookupBits |= (data[offset++] & 0xFF) << 8;
		      lookupBits |= data[offset++] & 0xFF;
		     

		      // No mask is needed because only 24 bits are set, so the shift already yields 0..63.
		      base64buf.append(BASE64_ALPHABET_CHARS.charAt(lookupBits >>> 18));
		      base64buf.append(BASE64_ALPHABET_CHARS.charAt((lookupBits >>> 12) & 0x3f));
		      base64buf.append(BASE64_ALPHABET_CHARS.charAt((lookupBits >>> 6) & 0x3f));
		      base64buf.append(BASE64_ALPHABET_CHARS.charAt(lookupBits & 0x3f));
		    }

		   
		    // No leftover bytes
		    if(remainder3 == 0) 
		    {
		    	base64 = base64buf.toString();
		    }
		    // Handle special case of one leftover byte
		    else if(remainder3 == 1) 
		    {
		      // Shifting the one byte left by 4 fills 12 bits, which is exactly two 6-bit
		      // characters. Two '=' then complete the group of four.
		      int lookupBits = (data[offset++] & 0xFF) << 4;
		      base64buf.append(BASE64_ALPHABET_CHARS.charAt(lookupBits >>> 6));
		      base64buf.append(BASE64_ALPHABET_CHARS.charAt(lookupBits & 0x3f));

		      base64buf.append('=');
		      base64buf.append('=');
		      base64 = base64buf.toString();
		    }
		    // and two leftover bytes
		  
		    else
		    {
		      int lookupBits = (data[offset++] & 0xFF) << 8;
		      lookupBits |= data[offset++] & 0xFF;
		      // Sixteen bits shifted left by 2 give 18 bits, which make three characters plus one
		      // '='.
		      lookupBits <<= 2;
		      base64buf.append(BASE64_ALPHABET_CHARS.charAt(lookupBits >>> 12));		     
		      base64buf.append(BASE64_ALPHABET_CHARS.charAt((lookupBits >>> 6) & 0x3f));
		      base64buf.append(BASE64_ALPHABET_CHARS.charAt(lookupBits & 0x3f));
		      base64buf.append('=');
		      base64 = base64buf.toString();
		    } 
		   } // else		  
		   return base64;
	}// encodebytes
	
	/*
	 * accepts PNG base64
	 * returns bitmap
	 */
	public static Bitmap Decode(String base64data)
	{// Decode 
		
		int length = base64data.length();
		
	    // Input must be at least two characters long, or charAt throws.
	    int padding = (base64data.charAt(length - 2) == '=') ? 2 : 
	      ((base64data.charAt(length - 1) == '=') ? 1 : 0);

	    // For example, 8 characters ending in one '=' give 3 * 8 / 4 - 1 = 5 bytes.
	    int byteCount = 3 * length / 4 - padding;
	    byte[] result = new byte[byteCount];
	    
	    int written = 0;    
	    
	    // The length must be a multiple of 4; otherwise the last group reads past the end and
	    // charAt throws.
	    for(int offset = 0; offset < length; ) 
	    {
	      // Decode four characters into three bytes	     

	      int lookup;
	      
	      lookup = (BASE64_ALPHABET_CHARS.indexOf(base64data.charAt(offset++)) & 0xff) << 18;

	   
	      // Next the second character
	      lookup |= (BASE64_ALPHABET_CHARS.indexOf(base64data.charAt(offset++)) & 0xff) << 12;
	    
	      // Next the third character
	      lookup |= (BASE64_ALPHABET_CHARS.indexOf(base64data.charAt(offset++)) & 0xff) << 6;

	      // Next the fourth character
	      lookup |= BASE64_ALPHABET_CHARS.indexOf(base64data.charAt(offset++)) & 0xff;
	      

	      // Convert to raw bytes
	      byte b0 = (byte) (lookup >>> 16);
	      byte b1 = (byte) ((lookup >>> 8) & 0xff);
	      byte b2 = (byte) (lookup & 0xff);

	      // Fill in this data and continue
		  result[written++] = b0;
	      
		  // These checks stop writing at byteCount, so the padded last group adds only its real bytes.
		  if(written < byteCount) 
	      {
	        result[written++] = b1;
	      }
	     
	      if(written < byteCount) 
	      {
	        result[written++] = b2;
	      }
	     
	    }// loop thru each group of four characters
	    
	    return getBitmap(result);
	    
	}// Decode
	
	/*
	 * utility in Decode()
	 */
	private static Bitmap getBitmap(byte[] data)
	{
		
		// BitmapFactory returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(data, 0, data.length); 
	}
}
