package com.ibm.bpc.clientcore.resources;

/**
 * The client model texts in de: the client UI's bundle of that locale; other keys fall back to
 * {@link bpcclientcorePIINonMessages}.
 */
public class bpcclientcorePIINonMessages_de extends com.ibm.bpe.jsf.application.resources.ClientUI_de {
}
