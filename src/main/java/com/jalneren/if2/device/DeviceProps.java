package com.jalneren.if2.device;

import com.jalneren.if2.util.PropsHandler;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * Manage a set of properties
 *
 */
public class DeviceProps extends PropsHandler{
	public String[] propertyNames;
	public String[] propertyValues;
	int propCount = 0;

	/**
	 * Constructor
	 */
	public DeviceProps(String filePath){
		this.filePath = filePath;
	}

	/**
	 * Load a set of properties
	 */
	public boolean load(){
		// Entries are joined with '&' and split again, so a name or value containing '&' shifts
		// every later index. Empty values vanish at the end of the split.
		if(super.load()){
			Enumeration<?> e = props.propertyNames();
			StringBuffer names = new StringBuffer();
			StringBuffer values = new StringBuffer();
			propCount = 0;
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				String value = props.getProperty(key);
				names.append(key).append('&');
				values.append(value).append('&');
				propCount++;
			}
			propertyNames = names.toString().split("[&]");
			propertyValues = values.toString().split("[&]");
			return true;
		}
		return false;
	}

	/**
	 * Load a set of properties in order
	 */
	public boolean loadInOrder(){
		// This reads the file again with a tokenizer so the arrays keep file order, which
		// Properties does not preserve. The arrays are sized from the count of distinct keys; a
		// key repeated in the file keeps its first place and takes the later value, as in props.
		if(super.load()){
			int size = props.size();
			propertyNames = new String[size];
			propertyValues = new String[size];
		    StreamTokenizer st = null;
		    BufferedReader reader = null;
			try{
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));
				st = new StreamTokenizer(reader);
			}catch(FileNotFoundException ex){
				ex.printStackTrace();
				return false;
			}
		    // Only characters 0x20-0x5f count as word characters, so lowercase letters and '{' and
		    // above are not read as words and their sval is not a token. Digits, '-' and '.' are made
		    // ordinary first, so they join words and are not read as numbers.
		    st.ordinaryChars('-', '9');
		    st.wordChars('\u0020', '\u005f');	//include ASCII 0x20-0x5f
		    st.commentChar('#');
		    // Treating '=' as whitespace splits a "name=value" line into two word tokens.
		    st.whitespaceChars('=', '=');
		    st.eolIsSignificant(true);

		    int i = 0;
	    	try{
			    while(true){
			    	st.nextToken();
			    	if(st.ttype == StreamTokenizer.TT_EOF) break;
			    	else if(st.ttype == StreamTokenizer.TT_EOL) continue;
			    	int k = Arrays.asList(propertyNames).subList(0, i).indexOf(st.sval.trim());
			    	if(k < 0) k = i++;
			    	propertyNames[k] = st.sval.trim();
			    	st.nextToken();
			    	// A name without a value on its line gets an empty value.
			    	propertyValues[k] = st.sval == null ? "" : st.sval.trim();
			    }
	    	}catch(IOException e){
	    		return false;
	    	}finally{
	    		try{ reader.close(); }catch(IOException e){}
	    	}
	    	propCount = i;
	    	return true;
		}
		return false;
	}

	/**
	 * Save a set of properties once
	 */
	public void save(){
		super.save();
	}

	public String getProperty(String key){
		// Reloads the file on every call, so it reflects changes on disk, at the cost of file I/O.
		return (super.load())?props.getProperty(key):null;
	}

	/**
	 * Get a property at index (i.e. getting a property in order)
	 * @param index
	 * @return name of the property
	 */
	public String getPropertyName(int index){
		return (super.load())?propertyNames[index]:null;
	}

	/**
	 * Get a property at index (i.e. getting a property in order)
	 * @param index
	 * @return value of the property
	 */
	public String getPropertyValue(int index){
		return (super.load())?propertyValues[index]:null;
	}

	/**
	 * Get index of a name property
	 * @param name
	 * @return return index of the property
	 */
	public int getPropertyIndex(String name){
		// This only searches the first propCount entries; it returns -1 if not found or if nothing
		// has been loaded.
		for(int i = 0; i < propCount; i++){
			if(propertyNames[i].compareTo(name) == 0) return i;
		}
		return -1;
	}

	/**
	 * Saves the current props unchanged; the key only triggers a lookup.
	 */
	public void setProperty(String key){
		props.getProperty(key);
		super.save();
	}

	public String[] getPropertyNames(){
		return propertyNames;
	}

	public String[] getPropertyValues(){
		return propertyValues;
	}
}
