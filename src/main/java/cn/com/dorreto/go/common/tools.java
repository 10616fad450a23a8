/*
 * Static helpers that move serialized objects to and from files, jar entries and socket channels,
 * some of them deflate-compressed. Every read opens its stream through openObjectStream, which
 * applies a class filter. On channels, data travels as frames that start with a long counting the
 * whole frame, those 8 bytes included. sendSlice writes such frames, and fitAnnouncedLength lets
 * readers grow a buffer to hold one.
 */
package cn.com.dorreto.go.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.SocketChannel;
import java.util.jar.JarOutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;

public class tools {
	
	/**
	 * Allows classes in java packages and under cn.com.dorreto.go; the final !* rejects every
	 * other class, so reading one fails.
	 */
	private static final ObjectInputFilter CLASS_FILTER =
			ObjectInputFilter.Config.createFilter("java.**;cn.com.dorreto.go.**;!*");

	private static ObjectInputStream openObjectStream(InputStream in)
	throws IOException
	{
	    ObjectInputStream objectIn=new ObjectInputStream(in);
	    objectIn.setObjectInputFilter(CLASS_FILTER);
	    return objectIn;
	}

	public static Object getZippedObject(File file)
	throws FileNotFoundException, IOException, ClassNotFoundException
	{
	    try (FileInputStream fileIn=new FileInputStream(file)) {
		    InflaterInputStream in=new InflaterInputStream(fileIn);
		    ObjectInputStream objectIn=openObjectStream(in);
		    Object get=objectIn.readObject();
		    objectIn.close();
		    return get;
	    }
	}
	
	/**
	 * Reads the bytes between position and limit straight from the backing array, so the buffer's
	 * own position does not move and the buffer must be array-backed.
	 */
	public static Object getZippedObject(ByteBuffer buffer)
		throws ClassNotFoundException,IOException
	{
	    ByteArrayInputStream fileIn=
	    		new ByteArrayInputStream(buffer.array(), buffer.position(), buffer.remaining());
	    InflaterInputStream in=new InflaterInputStream(fileIn);
	    return openObjectStream(in).readObject();
	}
	
	public static Object getObject(ByteBuffer buffer)
	throws ClassNotFoundException,IOException
	{
	    ByteArrayInputStream fileIn=
	    		new ByteArrayInputStream(buffer.array(), buffer.position(), buffer.remaining());
	    return openObjectStream(fileIn).readObject();
	}
	
	public static Object getObject(File file)
	throws FileNotFoundException, IOException, ClassNotFoundException
	{
	    try (FileInputStream fileIn=new FileInputStream(file)) {
		    ObjectInputStream objectIn=openObjectStream(fileIn);
		    Object get=objectIn.readObject();
		    objectIn.close();
		    return get;
	    }
	}
	

	/**
	 * Closing the object stream also finishes the deflate data and closes the file.
	 */
	public static void saveZippedObject(Object data, File file)
	throws FileNotFoundException, IOException
	{
	    FileOutputStream o=new FileOutputStream(file);
	    DeflaterOutputStream out=new DeflaterOutputStream(o);
	    ObjectOutputStream objectOut=new ObjectOutputStream(out);
	    objectOut.writeObject(data);
	    objectOut.close();
	}
	
	public static void saveZippedObject(final Object obj,
			JarOutputStream jarOut,final String objName)
	throws IOException
	{
		ZipEntry entry=new ZipEntry(objName);
	    jarOut.putNextEntry(entry);//向JAR文件中添加一项

	    // Wraps the jar stream so the entry holds deflated data; finish ends that data without
	    // closing jarOut, so later entries can still be added.
	    DeflaterOutputStream out=new DeflaterOutputStream(jarOut);
	    ObjectOutputStream objectOut=new ObjectOutputStream(out);
	    objectOut.writeObject(obj);
	    objectOut.flush();
	    out.finish();
	    jarOut.closeEntry();
	}
	
	public static void saveObject(Object data, File file)
	throws FileNotFoundException, IOException
	{
	    FileOutputStream o=new FileOutputStream(file);
	    ObjectOutputStream objectOut=new ObjectOutputStream(o);
	    objectOut.writeObject(data);
	    objectOut.flush();
	    objectOut.close();
	}
	
	public static void saveObject(final Object obj,
			JarOutputStream jarOut,final String objName)
	throws IOException
	{
		ZipEntry entry=new ZipEntry(objName);
	    jarOut.putNextEntry(entry);//向JAR文件中添加一项

	    ObjectOutputStream objectOut=new ObjectOutputStream(jarOut);
	    objectOut.writeObject(obj);
	    objectOut.flush();
	    jarOut.closeEntry();
	}

    public static void sendSlice(int sliceNo,SocketChannel channel,ByteBuffer readBuffer,String saveDir)
	throws FileNotFoundException, IOException
    {
    	readBuffer.clear();
		File file=new File(saveDir+sliceNo+".rec");
		FileInputStream fileIn=new FileInputStream(file);
		FileChannel fileChannel=fileIn.getChannel();
		try {
			// The long counts the file plus the 12 header bytes, 8 for itself and 4 for the
			// number; for example, a 1000-byte file is announced as 1012.
			readBuffer.putLong(fileChannel.size()+12);
			readBuffer.putInt(sliceNo);
			//文件比缓冲区大时分几次读出、发送
			while(fileChannel.read(readBuffer)>0||readBuffer.position()>0)
			{
				// The loop also runs while the buffer still holds bytes after read yields none, so
				// even an empty file sends its 12-byte header.
				readBuffer.flip();
				while(readBuffer.remaining()>0)channel.write(readBuffer);
				readBuffer.clear();
			}
		} finally {
			fileChannel.close();
			fileIn.close();
		}
    }
	/**
	 * 数据比缓冲区大时换一个放得下的缓冲区(长度在开头的long里,含这8字节)
	 */
	public static ByteBuffer fitAnnouncedLength(ByteBuffer buffer)
	{
		// A new buffer of exactly the announced size is made only once the 8-byte length has
		// arrived and exceeds capacity. The bytes received so far are copied with position kept at
		// their end, so reading continues. For example, a capacity of 98304 and an announced
		// 150000 yield a 150000-byte buffer.
		if(buffer.position()>=8&&buffer.getLong(0)>buffer.capacity())
			return ByteBuffer.allocate((int)buffer.getLong(0)).put(buffer.flip());
		return buffer;
	}
	public static void sendObject(Object obj,SocketChannel channel)
	throws IOException
	{
		// The frame is the uncompressed serialized object after a long equal to 8 plus the
		// stream's byte count.
		ByteArrayOutputStream fileOut=new ByteArrayOutputStream();
		ObjectOutputStream objectOut=new ObjectOutputStream(fileOut);
	    objectOut.writeObject(obj);
	    ByteBuffer buffer=ByteBuffer.allocate(8+fileOut.size());
	    buffer.putLong(buffer.capacity());
	    buffer.put(fileOut.toByteArray());
	    buffer.flip();
		while(buffer.remaining()>0)channel.write(buffer);
	    objectOut.close();
	}
}
