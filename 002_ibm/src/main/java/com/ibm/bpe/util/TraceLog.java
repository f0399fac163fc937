package com.ibm.bpe.util;

import com.ibm.bpe.client.BPCClientTrace;

/**
 * Static trace facade used by the client model, the exceptions and the servlet filters. It is
 * the same trace as {@link BPCClientTrace}: <code>isTracing</code>, <code>entry</code>,
 * <code>exit</code> and <code>trace</code> are inherited from it.
 */
public class TraceLog extends BPCClientTrace {
}
