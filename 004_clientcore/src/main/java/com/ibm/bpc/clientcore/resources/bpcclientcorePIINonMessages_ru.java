package com.ibm.bpc.clientcore.resources;

/**
 * The client model texts in ru: the client UI's bundle of that locale; other keys fall back to
 * {@link bpcclientcorePIINonMessages}.
 */
public class bpcclientcorePIINonMessages_ru extends com.ibm.bpe.jsf.application.resources.ClientUI_ru {
}
