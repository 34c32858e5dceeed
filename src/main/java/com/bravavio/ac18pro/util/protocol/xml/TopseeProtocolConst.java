package com.bravavio.ac18pro.util.protocol.xml;

/**
 * Element names of the TOPSEE protocol.
 */
public interface TopseeProtocolConst {

    /**
     * These names are shared by TopseeProtocolBuilder and TopseeXmlHelper, so renaming one changes
     * every message both produce.
     */
    String ROOT = "XML_TOPSEE";
    String HEADER = "MESSAGE_HEADER";
    String BODY = "MESSAGE_BODY";
}
