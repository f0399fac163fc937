package com.ibm.bpc.clientcore.resources;

/**
 * The client model texts in ko: the client UI's bundle of that locale; other keys fall back to
 * {@link bpcclientcorePIINonMessages}.
 */
public class bpcclientcorePIINonMessages_ko extends com.ibm.bpe.jsf.application.resources.ClientUI_ko {
}
