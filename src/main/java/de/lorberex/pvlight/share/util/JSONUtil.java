package de.lorberex.pvlight.share.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.jsontype.BasicPolymorphicTypeValidator;
import com.fasterxml.jackson.databind.jsontype.PolymorphicTypeValidator;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Liest und schreibt die gepackten JSON-Nutzdaten der VDV-KA-Transaktionen (z.B. die Spalten
 * request_json_zip und response_json_zip des Monitorings oder die Daten einer Aktionsliste): als
 * Objekt der JAXB-Klasse, die die Daten nennen, oder als dessen XML.
 *
 * <p>Format: gzip (RFC 1952) eines JSON-Dokuments in UTF-8, das die Klasse seines Inhalts nennt:</p>
 *
 * <pre>
 * {
 *   "type": "vdv.ka.alise._2.TXAMLType",
 *   "data": {
 *     "txalisberOrTxrlisberOrTxelisber": [
 *       { "@class": "vdv.ka.alise._2.TXALISBERType",
 *         "txIdentam": { "berBerechtigungID": { "berechtigungNummer": 4711, "kvpID": 12 },
 *                        "amTerminalID": 5 } }
 *     ]
 *   }
 * }
 * </pre>
 *
 * <ul>
 * <li>{@code type}: voll qualifizierter Name der Klasse des Objekts; sie muss eine JAXB-Klasse sein
 * (annotiert mit {@code @XmlRootElement} oder {@code @XmlType}).</li>
 * <li>{@code data}: das Objekt. Seine Eigenschaften sind die Felder der Klasse mit ihrem Java-Namen
 * (die Felder, die JAXB liest; null-Felder fehlen), Aufzählungen stehen mit dem Namen ihrer Konstante
 * (z.B. "VALUE_1"), {@code byte[]} als Base64-Text.</li>
 * <li>Einträge von Listen und Felder, deren deklarierter Typ {@code Object} oder ein Interface (z.B.
 * {@code Serializable}) ist, nennen ihre Klasse in {@code "@class"}; erlaubt sind nur Klassen aus
 * {@code vdv.ka.*} und {@code de.lorberex.*}.</li>
 * <li>Unbekannte Eigenschaften werden beim Lesen übergangen.</li>
 * </ul>
 *
 * <p>Ungepackte JSON-Dokumente desselben Aufbaus werden ebenfalls gelesen.</p>
 */
public final class JSONUtil {

    /** Name der Eigenschaft mit dem Klassennamen des Inhalts. */
    public static final String TYPE = "type";

    /** Name der Eigenschaft mit dem Inhalt. */
    public static final String DATA = "data";

    private static final ObjectMapper MAPPER = createMapper();

    private JSONUtil() {
    }

    /**
     * Liest gepackte JSON-Nutzdaten in ein Objekt der Klasse, die sie nennen.
     *
     * @param gzipJson die gepackten JSON-Daten
     * @return das Objekt; null, wenn {@code data} fehlt oder null ist
     * @throws IOException wenn die Daten nicht entpackt oder gelesen werden können, die Klasse fehlt
     *             oder keine JAXB-Klasse ist
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromZipToObject(byte[] gzipJson) throws IOException {
        JsonNode root = MAPPER.readTree(UtilAllgemein.entpacken(gzipJson));
        if (root == null || !root.isObject()) {
            throw new IOException("Die JSON-Daten sind kein Objekt mit \"" + TYPE + "\" und \"" + DATA + "\"");
        }
        JsonNode typeNode = root.get(TYPE);
        if (typeNode == null || !typeNode.isTextual()) {
            throw new IOException("Die JSON-Daten nennen keine Klasse (\"" + TYPE + "\")");
        }
        Class<?> type = ladeTyp(typeNode.asText());
        JsonNode data = root.get(DATA);
        if (data == null || data.isNull()) {
            return null;
        }
        return (T) MAPPER.treeToValue(data, type);
    }

    /**
     * Liest gepackte JSON-Nutzdaten und liefert das Objekt als eingerücktes XML-Dokument.
     *
     * @param gzipJson die gepackten JSON-Daten
     * @return das XML; null, wenn die Daten kein Objekt enthalten
     * @throws IOException wenn die Daten nicht gelesen werden können (siehe {@link #fromZipToObject(byte[])})
     * @throws JAXBException wenn das Objekt nicht als XML geschrieben werden kann
     */
    public static String fromZipToXML(byte[] gzipJson) throws IOException, JAXBException {
        Object objekt = fromZipToObject(gzipJson);
        if (objekt == null) {
            return null;
        }
        return UtilAllgemein.marshall(objekt, true);
    }

    /**
     * Schreibt ein JAXB-Objekt als gepackte JSON-Nutzdaten im Format dieser Klasse.
     *
     * @param objekt das Objekt, nicht null
     * @return die gepackten JSON-Daten
     * @throws IOException wenn das Objekt nicht geschrieben werden kann
     */
    public static byte[] fromObjectToZip(Object objekt) throws IOException {
        ObjectNode root = MAPPER.createObjectNode();
        root.put(TYPE, objekt.getClass().getName());
        root.set(DATA, MAPPER.valueToTree(objekt));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            MAPPER.writeValue(gzip, root);
        }
        return out.toByteArray();
    }

    private static Class<?> ladeTyp(String name) throws IOException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = JSONUtil.class.getClassLoader();
        }
        Class<?> type;
        try {
            type = Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IOException("Unbekannte Klasse in den JSON-Daten: " + name, e);
        }
        if (!type.isAnnotationPresent(XmlRootElement.class) && !type.isAnnotationPresent(XmlType.class)) {
            throw new IOException("Die Klasse " + name + " ist keine JAXB-Klasse");
        }
        return type;
    }

    private static ObjectMapper createMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.setVisibility(PropertyAccessor.ALL, Visibility.NONE);
        mapper.setVisibility(PropertyAccessor.FIELD, Visibility.ANY);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        PolymorphicTypeValidator ptv = BasicPolymorphicTypeValidator.builder().allowIfSubType("vdv.ka.")
                .allowIfSubType("de.lorberex.").build();
        mapper.setDefaultTyping(new ElementTyping(ptv).init(JsonTypeInfo.Id.CLASS, null)
                .inclusion(JsonTypeInfo.As.PROPERTY).typeProperty("@class"));
        return mapper;
    }

    /**
     * Typangaben nur dort, wo der deklarierte Typ die Klasse nicht bestimmt: {@code Object} und
     * Interfaces, z.B. die Einträge von {@code List<Object>} oder {@code List<Serializable>}.
     */
    private static final class ElementTyping extends ObjectMapper.DefaultTypeResolverBuilder {

        private static final long serialVersionUID = 1L;

        ElementTyping(PolymorphicTypeValidator ptv) {
            super(ObjectMapper.DefaultTyping.JAVA_LANG_OBJECT, ptv);
        }

        @Override
        public boolean useForType(JavaType t) {
            if (t.isContainerType() || t.isPrimitive()) {
                return false;
            }
            return t.isJavaLangObject() || t.isInterface();
        }
    }
}
