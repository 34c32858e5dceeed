package com.bravavio.ac18pro.util.protocol.xml;

/**
 * XPath expressions for TOPSEE messages.
 */
public interface TopseeXPath {

    String STREET_LAMP = "//StreetLamp";
    /**
     * Example: this selects the mode attribute of any StreetLamp element anywhere in the document.
     */
    String STREET_MODE = STREET_LAMP + "/@mode";
}
