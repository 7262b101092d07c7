/*
 * Wraps an InputStreamReader and remaps a few character values to Cyrillic code points on every
 * read. Both read overloads pass each char through toCyrillic, and all other values are returned
 * unchanged.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CyrillicReader extends InputStreamReader {

	public CyrillicReader(InputStream inputStream) {
		super(inputStream);
	}
	
	public int read() throws IOException {
		return toCyrillic(super.read());
	}

	public int read(char[] cbuf, int offset, int length) 
		throws IOException 
	{
		// At end of stream count is -1, so the loop does not run and -1 is returned as is; read()
		// likewise passes -1 through toCyrillic unchanged.
		int count = super.read(cbuf, offset, length); 

		for(int i = offset; i < offset + count; i++) {
			cbuf[i] = (char) toCyrillic(cbuf[i]);
		}
		
		return count; 
	}

	/**
	 * 0xB8 becomes U+0451 and 0xA8 becomes U+0401. The range 0xC0–0xFF shifts onto U+0410–U+044F,
	 * so 0xC5 (197) becomes 0x415 (1045).
	 */
	private int toCyrillic(int newChar) { 
		if (newChar == 0xb8) { // 184
			newChar = 0x451; // 1105
		} else if (newChar == 0xa8) { // 168
			newChar = 0x401; // 1025
		} else if (newChar >= 0xc0 && newChar <= 0xff) { // 192 - 255 
			newChar = newChar - 0xc0 + 0x410; // -192 + 1040
		}
		return newChar;
	}	
}
