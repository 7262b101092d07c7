import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads text resources.
 * Subclasses must implement openResource and close to provide the stream source.
 */
public abstract class TextResourceLoader
{
	/** Default constructor. */
	public TextResourceLoader()
	{
	}

	/**
	 * Opens a named resource stream.
	 * @param name the resource name
	 * @return the input stream
	 */
	public abstract InputStream openResource(String name);

	/** Closes any resources held by the loader. */
	public abstract void close();

	/**
	 * Opens a named text resource and reads its contents into a String.
	 * @param name the resource name
	 * @return the resource contents as a String
	 */
	public String readText(String name)
	throws IOException
	{
		InputStream inputstream = openResource(name);
		// A null stream still closes the loader before throwing. A non-null stream can still
		// produce null, because readStream returns null on a read error.
		if (inputstream != null)
		{
			String s = readStream(inputstream);
			close();
			return s;
		}
		else
		{
			close();
			throw new IOException();
		}
	}

	/**
	 * Reads all characters from an InputStream into a String.
	 * Skips carriage returns, tabs, form feeds and backspaces.
	 * @param is the input stream to read
	 * @return the stream contents, or null if an error occurs
	 */
	public static String readStream(InputStream is)
	{
		InputStreamReader inputstreamreader;
		StringBuffer buf;
		try
		{
			inputstreamreader = new CyrillicReader(is);
			int k = 0;
			buf = new StringBuffer();
			while ((k = inputstreamreader.read()) != -1)
			{
                // Filter out control characters

                if (k != 13 && k != 9 && k != 12 && k != 8)
                {
                    buf.append((char) k);
                }
			}
			inputstreamreader.close();
		}
		catch (IOException ioexception)
		{
			// Any text read before the error is discarded.
			return null;
		}
		return buf.toString();
	}
}
