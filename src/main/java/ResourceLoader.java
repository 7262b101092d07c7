/*
 * Opens named classpath resources as input streams.
 */
import java.io.InputStream;

public class ResourceLoader extends TextResourceLoader
{

	public ResourceLoader()
	{
	}

	public InputStream openResource(String name)
	{
		// Relative names resolve from this class's package; missing resources return null.
		return getClass().getResourceAsStream(name);
	}

	public void close()
	{
	}
}
