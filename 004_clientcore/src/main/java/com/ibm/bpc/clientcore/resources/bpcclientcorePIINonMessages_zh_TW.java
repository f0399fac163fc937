package com.ibm.bpc.clientcore.resources;

/**
 * The client model texts in zh_TW: the client UI's bundle of that locale; other keys fall back to
 * {@link bpcclientcorePIINonMessages}.
 */
public class bpcclientcorePIINonMessages_zh_TW extends com.ibm.bpe.jsf.application.resources.ClientUI_zh_TW {
}
