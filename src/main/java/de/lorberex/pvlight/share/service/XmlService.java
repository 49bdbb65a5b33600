package de.lorberex.pvlight.share.service;

import de.lorberex.pvlight.share.util.UtilAllgemein;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Stellt VDV-KA-Transaktionen (JAXB-Objekte) als XML dar: schreibt sie mit JAXB und rückt das XML
 * für die Anzeige ein.
 */
@Service
public class XmlService {

    private static final Logger LOGGER = LoggerFactory.getLogger(XmlService.class);

    /** Einrückung je Ebene in {@link #formatXml(String)}. */
    private static final int EINRUECKUNG = 2;

    /**
     * Schreibt ein JAXB-Objekt als XML (ohne Einrückung und XML-Deklaration). Hat die Klasse kein
     * Wurzelelement, wird es unter dem Transaktionsnamen der Klasse geschrieben (z.B. TXEBER).
     *
     * @param objekt das Objekt
     * @param type die JAXB-Klasse, als die es geschrieben wird
     * @return das XML; null, wenn das Objekt null ist; ein leerer Text, wenn es nicht geschrieben
     *         werden kann (der Fehler wird protokolliert)
     */
    public <T> String getXml(T objekt, Class<T> type) {
        if (objekt == null) {
            return null;
        }
        try {
            Object dokument = objekt;
            if (!type.isAnnotationPresent(XmlRootElement.class)) {
                dokument = new JAXBElement<T>(new QName(UtilAllgemein.getTransactionName(type)), type, objekt);
            }
            return UtilAllgemein.marshall(dokument, false);
        } catch (JAXBException e) {
            LOGGER.error("XML von " + type.getName() + " kann nicht geschrieben werden", e);
            return "";
        }
    }

    /**
     * Rückt ein XML-Dokument für die Anzeige ein (zwei Leerzeichen je Ebene, ohne XML-Deklaration).
     * Leerraum zwischen Elementen wird dabei ersetzt, Text in Elementen bleibt unverändert.
     *
     * @param xml das XML
     * @return das eingerückte XML; die Eingabe unverändert, wenn sie null, leer oder kein
     *         wohlgeformtes XML ist
     */
    public String formatXml(String xml) {
        if (xml == null || xml.trim().isEmpty()) {
            return xml;
        }
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            Document document = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            entferneLeerraum(document.getDocumentElement());

            TransformerFactory tf = TransformerFactory.newInstance();
            tf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", String.valueOf(EINRUECKUNG));
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString().trim();
        } catch (Exception e) {
            LOGGER.warn("XML kann nicht eingerückt werden: {}", e.getMessage());
            return xml;
        }
    }

    /** Entfernt Textknoten, die nur aus Leerraum bestehen, damit die Einrückung neu entsteht. */
    private static void entferneLeerraum(Node node) {
        NodeList kinder = node.getChildNodes();
        for (int i = kinder.getLength() - 1; i >= 0; i--) {
            Node kind = kinder.item(i);
            if (kind.getNodeType() == Node.TEXT_NODE && kind.getTextContent().trim().isEmpty()) {
                node.removeChild(kind);
            } else if (kind.getNodeType() == Node.ELEMENT_NODE) {
                entferneLeerraum(kind);
            }
        }
    }
}
