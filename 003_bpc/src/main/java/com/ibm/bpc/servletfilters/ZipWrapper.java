package com.ibm.bpc.servletfilters;

import com.ibm.bpe.util.TraceLog;
import com.ibm.bpe.util.TraceLogger;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Response wrapper of the {@link CompressionFilter}: the body written through it goes into a
 * {@link ZippedServletOutputStream}, which sends it gzip compressed when the response is
 * finished.
 */
public class ZipWrapper extends HttpServletResponseWrapper
{
	private final HttpServletResponse response;

	private ZippedServletOutputStream stream = null;

	private PrintWriter writer = null;

	public ZipWrapper(HttpServletResponse response)
	{
		super(response);
		this.response = response;
	}

	public ServletOutputStream getOutputStream() throws IOException
	{
		// Servlet rule: only one of getOutputStream and getWriter may be used per response; the
		// other one then throws IllegalStateException.
		if (writer != null)
			throw new IllegalStateException("getWriter() has already been called");
		if (stream == null)
			stream = new ZippedServletOutputStream(response);
		return stream;
	}

	public PrintWriter getWriter() throws IOException
	{
		if (writer == null) {
			if (stream != null)
				throw new IllegalStateException("getOutputStream() has already been called");
			stream = new ZippedServletOutputStream(response);
			// Characters are encoded with the response's current character encoding, so set it
			// before the first getWriter call.
			writer = new PrintWriter(new OutputStreamWriter(stream, response.getCharacterEncoding()));
		}
		return writer;
	}

	/** The length of the uncompressed body is not the length sent. */
	public void setContentLength(int length)
	{
	}

	public void flushBuffer() throws IOException
	{
		// The writer is flushed first, so its buffered characters reach the zipped stream.
		if (writer != null)
			writer.flush();
		else if (stream != null)
			stream.flush();
	}

	/**
	 * Sends the compressed body; called once the filter chain has written the response.
	 */
	public void finishResponse() throws IOException
	{
		if (TraceLog.isTracing) TraceLog.trace(TraceLogger.TYPE_DEBUG, "finishing compressed response");
		// Closing the writer also closes the zipped stream beneath it, which sends the compressed
		// body. A bare stream is closed only once.
		if (writer != null)
			writer.close();
		else if (stream != null && !stream.closed())
			stream.close();
	}
}
