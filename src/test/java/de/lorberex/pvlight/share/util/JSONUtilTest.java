/*
 * Packs a JSON document with gzip, reads it back through JSONUtil.fromZipToObject, then sends the
 * object round through fromObjectToZip and fromZipToXML. The numbers 4711 and 5 must survive the
 * first step, and the XML must start at the TXAML root and contain the entry.
 */
package de.lorberex.pvlight.share.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

import vdv.ka.alise._2.TXALISBERType;
import vdv.ka.alise._2.TXAMLType;

/**
 * Gepackte JSON-Nutzdaten einer Aktionsliste werden wieder zum Objekt und zu seinem XML.
 */
public class JSONUtilTest {

    private static final String JSON = "{\"type\": \"vdv.ka.alise._2.TXAMLType\", \"data\": {"
            + "\"txalisberOrTxrlisberOrTxelisber\": [{\"@class\": \"vdv.ka.alise._2.TXALISBERType\","
            + " \"txIdentam\": {\"berBerechtigungID\": {\"berechtigungNummer\": 4711, \"kvpID\": 12},"
            + " \"amTerminalID\": 5}}]}}";

    @Test
    public void gepacktesJsonWirdObjektUndXml() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream at the end of the try block writes its trailer before
        // out.toByteArray() is called.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(JSON.getBytes("UTF-8"));
        }
        TXAMLType liste = JSONUtil.fromZipToObject(out.toByteArray());
        TXALISBERType eintrag = (TXALISBERType) liste.getTxalisberOrTxrlisberOrTxelisber().get(0);
        assertEquals(Long.valueOf(4711), eintrag.getTxIdentam().getBerBerechtigungID().getBerechtigungNummer());
        assertEquals(Long.valueOf(5), eintrag.getTxIdentam().getAmTerminalID());

        String xml = JSONUtil.fromZipToXML(JSONUtil.fromObjectToZip(liste));
        assertTrue(xml, xml.startsWith("<TXAML>"));
        assertTrue(xml, xml.contains("<TXALISBER>") && xml.contains("<BerechtigungNummer>4711</BerechtigungNummer>"));
    }
}
