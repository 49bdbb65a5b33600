/*
 * Checks that XmlService.getXml writes an action list with one TXRLISBER entry and that formatXml
 * indents it by two spaces per level, with no XML declaration. A second check writes an empty
 * TXEBER, which is expected as a single self-closing root element.
 */
package de.lorberex.pvlight.share.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import vdv.ka.alise._2.TXAMLType;
import vdv.ka.alise._2.TXIDENTAMType;
import vdv.ka.alise._2.TXRLISBERType;
import vdv.ka.kvp_dl_pv._2.TXEBERType;

/**
 * Eine Transaktion wird als XML geschrieben und für die Anzeige eingerückt.
 */
public class XmlServiceTest {

    private final XmlService xmlService = new XmlService();

    @Test
    public void aktionslisteAlsEingerueckteXml() {
        TXIDENTAMType ident = new TXIDENTAMType();
        ident.setAmTerminalID(5L);
        TXRLISBERType eintrag = new TXRLISBERType();
        eintrag.setTxIdentam(ident);
        TXAMLType liste = new TXAMLType();
        liste.getTxalisberOrTxrlisberOrTxelisber().add(eintrag);

        String xml = xmlService.formatXml(xmlService.getXml(liste, TXAMLType.class));
        // CRLF is turned into LF before comparing, so the expected text holds whichever line
        // separator formatXml uses.
        assertEquals("<TXAML>\n  <TXRLISBER>\n    <TXIDENTAM>\n      <AMTerminalID>5</AMTerminalID>\n"
                + "    </TXIDENTAM>\n  </TXRLISBER>\n</TXAML>", xml.replace("\r\n", "\n"));
        assertEquals("<TXEBER/>", xmlService.getXml(new TXEBERType(), TXEBERType.class));
    }
}
