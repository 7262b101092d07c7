import java.util.Hashtable;

/**
 * A synchronized key-value store using Hashtable.
 * Provides thread-safe get/put operations.
 */
public abstract class KeyedStore
{
	/** Internal Hashtable for key-value storage. */
    private Hashtable entries = new Hashtable();

	/**
	 * Returns the value associated with the given key (thread-safe).
	 * @param key the key to look up
	 * @return the value, or null if not found
	 */
    public Object get(String key)
    {
        synchronized(entries)
        {
            Object obj = entries.get(key);
            return obj;
        }
    }

    /**
     * Stores a key-value pair (thread-safe).
     * @param value the value to store
     * @param key the key
     * @return true if a previous value was replaced, false if the key was new
     */
    public boolean put(Object value, String key)
    {
        synchronized(entries)
        {
            Object obj = entries.put(key, value);
            return obj != null;
        }
    }
}
