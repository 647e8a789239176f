package slotmachine;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

final class Storage
{

	/**
	 * Each key is a record store of its own, holding the value as its first record; null when
	 * the key was never written.
	 */
	static String read(String key)
	{
		String value = null;
		try
		{
			RecordStore store = RecordStore.openRecordStore(key, false);
			value = new String(store.getRecord(1));
			store.closeRecordStore();
		}
		catch(RecordStoreNotFoundException exception)
		{
		}
		catch(Exception exception)
		{
			System.out.println((new StringBuffer()).append("Exception in Storage.read ").append(exception).toString());
		}
		return value;
	}

	static void write(String key, String value)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = value.getBytes();
			if(store.getNumRecords() == 0)
			{
				store.addRecord(data, 0, data.length);
			} else
			{
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		}
		catch(Exception exception)
		{
			System.out.println((new StringBuffer()).append("Exception in Storage.write ").append(exception).toString());
		}
	}

}
