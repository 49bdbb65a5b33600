package de.lorberex.pvlight.share.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Allgemeine Hilfsfunktionen: eingegebene IDs zerlegen, JAXB-Objekte (VDV-KA-Transaktionen) in XML
 * wandeln und zurück, gepackte Anhänge lesen und Transaktionsnamen ermitteln.
 */
public final class UtilAllgemein {

    private static final Logger LOGGER = LoggerFactory.getLogger(UtilAllgemein.class);

    /** Vorgabewert der JAXB-Annotationen für "kein Name angegeben". */
    private static final String JAXB_DEFAULT = "##default";

    /** Ein JAXBContext je Klasse; das Anlegen ist teuer, die Kontexte sind threadsicher. */
    private static final ConcurrentMap<Class<?>, JAXBContext> CONTEXTE = new ConcurrentHashMap<Class<?>, JAXBContext>();

    private UtilAllgemein() {
    }

    /**
     * Zerlegt eine Eingabe von IDs (z.B. Monitoring- oder Kontrolldaten-IDs), getrennt durch
     * Leerzeichen, Zeilenumbrüche, Kommas oder Semikolons, z.B. "3 5 8 ". Was keine ganze Zahl ist,
     * wird mit einer Warnung übergangen; doppelte IDs zählen einmal.
     *
     * @param input die Eingabe, darf null oder leer sein
     * @return die IDs in der Reihenfolge der Eingabe, nie null
     */
    public static Collection<Long> parseMIDs(String input) {
        Set<Long> ids = new LinkedHashSet<Long>();
        if (input == null) {
            return ids;
        }
        for (String teil : input.trim().split("[\\s,;]+")) {
            if (teil.isEmpty()) {
                continue;
            }
            try {
                ids.add(Long.valueOf(teil));
            } catch (NumberFormatException e) {
                LOGGER.warn("Keine gültige ID, übergangen: {}", teil);
            }
        }
        return ids;
    }

    /**
     * Liest ein XML-Dokument in ein Objekt der angegebenen JAXB-Klasse. Der Name des Wurzelelements
     * wird nicht geprüft; DTDs und externe Entitäten werden nicht verarbeitet.
     *
     * @param xml das XML-Dokument
     * @param type die JAXB-Klasse des Wurzelelements
     * @return das gelesene Objekt
     * @throws JAXBException wenn das XML nicht gelesen werden kann
     */
    public static <T> T unmarshall(String xml, Class<T> type) throws JAXBException {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        XMLStreamReader reader = null;
        try {
            reader = factory.createXMLStreamReader(new StringReader(xml));
            return getContext(type).createUnmarshaller().unmarshal(reader, type).getValue();
        } catch (XMLStreamException e) {
            throw new JAXBException("XML kann nicht gelesen werden: " + e.getMessage(), e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (XMLStreamException e) {
                    LOGGER.debug("XMLStreamReader nicht geschlossen", e);
                }
            }
        }
    }

    /**
     * Entpackt einen gepackten Anhang (gzip oder der erste Eintrag eines zip-Archivs; ungepackte
     * Daten werden unverändert genommen) und liest das enthaltene XML-Dokument.
     *
     * @param daten der gepackte Anhang
     * @param type die JAXB-Klasse des Wurzelelements
     * @return das gelesene Objekt
     * @throws IOException wenn die Daten nicht entpackt werden können
     * @throws JAXBException wenn das XML nicht gelesen werden kann
     */
    public static <T> T unzipAndUnmarshal(byte[] daten, Class<T> type) throws IOException, JAXBException {
        return unmarshall(new String(entpacken(daten), "UTF-8"), type);
    }

    /**
     * Schreibt ein JAXB-Objekt als XML-Dokument (UTF-8, ohne XML-Deklaration). Hat seine Klasse kein
     * Wurzelelement, wird es unter dem Namen aus {@link #getTransactionName(Class)} geschrieben.
     *
     * @param objekt das Objekt, nicht null
     * @param formatiert true für eingerücktes XML
     * @return das XML-Dokument
     * @throws JAXBException wenn das Objekt nicht geschrieben werden kann
     */
    public static String marshall(Object objekt, boolean formatiert) throws JAXBException {
        Class<?> type = objekt instanceof JAXBElement ? ((JAXBElement<?>) objekt).getDeclaredType() : objekt.getClass();
        Marshaller marshaller = getContext(type).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.valueOf(formatiert));
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
        StringWriter writer = new StringWriter();
        marshaller.marshal(alsDokument(objekt, type), writer);
        return writer.toString();
    }

    /**
     * Liefert den Transaktionsnamen einer JAXB-Klasse: den Namen ihres Wurzelelements oder, ohne
     * Wurzelelement, den Schematyp ohne die Endung "Type" (z.B. "TXNLBER" für TXNLBERType). Eine
     * Unterklasse ohne eigene Annotation erhält den Namen ihrer nächsten annotierten Oberklasse.
     *
     * @param type die Klasse
     * @return der Transaktionsname
     */
    public static String getTransactionName(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            XmlRootElement root = c.getAnnotation(XmlRootElement.class);
            if (root != null && !JAXB_DEFAULT.equals(root.name())) {
                return root.name();
            }
            XmlType xmlType = c.getAnnotation(XmlType.class);
            if (xmlType != null && !JAXB_DEFAULT.equals(xmlType.name()) && !xmlType.name().isEmpty()) {
                return ohneTypeEndung(xmlType.name());
            }
        }
        return ohneTypeEndung(type.getSimpleName());
    }

    /**
     * Entpackt gzip-Daten oder den ersten Eintrag eines zip-Archivs; andere Daten werden unverändert
     * geliefert.
     *
     * @param daten die Daten
     * @return die entpackten Daten
     * @throws IOException wenn die Daten nicht entpackt werden können
     */
    public static byte[] entpacken(byte[] daten) throws IOException {
        if (daten == null) {
            throw new IOException("Keine Daten zum Entpacken");
        }
        if (daten.length >= 2 && (daten[0] & 0xff) == 0x1f && (daten[1] & 0xff) == 0x8b) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(daten))) {
                return lesen(in);
            }
        }
        if (daten.length >= 2 && daten[0] == 'P' && daten[1] == 'K') {
            try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(daten))) {
                ZipEntry eintrag = in.getNextEntry();
                if (eintrag == null) {
                    throw new IOException("Das zip-Archiv ist leer");
                }
                return lesen(in);
            }
        }
        return daten;
    }

    static JAXBContext getContext(Class<?> type) throws JAXBException {
        JAXBContext context = CONTEXTE.get(type);
        if (context == null) {
            context = JAXBContext.newInstance(type);
            CONTEXTE.putIfAbsent(type, context);
        }
        return context;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object alsDokument(Object objekt, Class<?> type) {
        if (objekt instanceof JAXBElement || type.isAnnotationPresent(XmlRootElement.class)) {
            return objekt;
        }
        return new JAXBElement(new QName(getTransactionName(type)), type, objekt);
    }

    private static String ohneTypeEndung(String name) {
        if (name.endsWith("Type") && name.length() > 4) {
            return name.substring(0, name.length() - 4);
        }
        return name;
    }

    private static byte[] lesen(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] puffer = new byte[8192];
        int n;
        while ((n = in.read(puffer)) != -1) {
            out.write(puffer, 0, n);
        }
        return out.toByteArray();
    }
}
