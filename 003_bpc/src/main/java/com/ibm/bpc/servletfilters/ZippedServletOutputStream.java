/*
 * Gathers all written bytes into a GZIP stream over an in-memory buffer and sends nothing to the
 * client until close. Close then writes the whole compressed body with Content-Length and
 * Content-Encoding headers. The closed flag makes writes, flushes and a second close throw
 * IOException afterwards.
 */
package com.ibm.bpc.servletfilters;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

public class ZippedServletOutputStream extends ServletOutputStream
{
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2008, 2009.\n\n";

	public ZippedServletOutputStream(HttpServletResponse response) throws IOException
	{
		this.response = response;
		byteStream=new ByteArrayOutputStream();
		zipStream = new GZIPOutputStream(byteStream);

	}

	public void close() throws IOException
	{
		if (closed) {
			throw new IOException("This output stream has already been closed");
		}

		// Complete the GZIP compression
		zipStream.finish();

		byte[] zippedBytes = byteStream.toByteArray();
		if (TraceLog.isTracing) TraceLog.trace(TraceLogger.TYPE_DEBUG, "Content length is: " + zippedBytes.length);
		// Headers go out before the body is written, since writing may commit the response; the
		// length counts the finished bytes, GZIP trailer included.
		response.addHeader("Content-Length", Integer.toString(zippedBytes.length));
		response.addHeader("Content-Encoding", "gzip");
		output = response.getOutputStream();
		output.write(zippedBytes);
		output.flush();
		output.close();
		// Set only after every step succeeds, so a failed write leaves the stream open.
		closed = true;

	}

	public void flush() throws IOException
	{
		if (TraceLog.isTracing) TraceLog.entry();
		if (closed) 
		{
			throw new IOException("Cannot flush a closed output stream");
		}

		if (TraceLog.isTracing) TraceLog.trace(TraceLogger.TYPE_DEBUG, "flushing zipStream");
		// Moves data only into the in-memory buffer; nothing reaches the client here.
		zipStream.flush();		
	}

	public void write(int b) throws IOException
	{
		if (closed) 
		{
			throw new IOException("Cannot write to a closed output stream");
		}
		zipStream.write((byte)b);
	}

	public void write(byte b[]) throws IOException
	{
		write(b, 0, b.length);
	}

	 public void write(byte b[], int off, int len) throws IOException 
	 {

	        if (closed)
	        {
	        	throw new IOException("Cannot write to a closed output stream");
	        }

	        zipStream.write(b, off, len);

	}

	public boolean closed()
	{
		return closed;
	}

	private boolean closed = false;
	private GZIPOutputStream zipStream;
	private HttpServletResponse response;
	private ServletOutputStream output;
	private ByteArrayOutputStream byteStream;
}
