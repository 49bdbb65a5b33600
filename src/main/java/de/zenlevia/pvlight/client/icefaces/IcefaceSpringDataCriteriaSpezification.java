package de.zenlevia.pvlight.client.icefaces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.icefaces.ace.model.table.SortCriteria;
import org.springframework.data.jpa.domain.Specification;

/**
 * Basis Klasse, um JPA dynamische Anfragen type safe zu formulieren, so dass
 * die Sort und Filter Funktionalität der {@link IcefacesSpringDataLazyModel} darauf
 * abgebildet werden kann.
 * Eine Klasse, welche von dieser Klasse abgeleitet wird, kann zusätzliche Filter
 * abbilden, in dem sie die
 * Funktion {@link #getAdditionalFilterPredicates(javax.persistence.criteria.Root, javax.persistence.criteria.CriteriaQuery, javax.persistence.criteria.CriteriaBuilder)}
 * überschreibt.
 */
public class IcefaceSpringDataCriteriaSpezification<T> implements Specification<T> {

    private Map<String, String> icefacesFilters = new HashMap<String, String>();
    private SortCriteria[] icefacesSortCriteria = new SortCriteria[0];


    @Override
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {

        // Zähl-Abfragen (Ergebnistyp Long) erhalten keine Sortierung
        if (!query.getResultType().equals(Long.class)) {
            addSortCriteria(icefacesSortCriteria, root, query, cb);
        }

        // Additional predicates come first, then one LIKE per table filter. With no predicates at
        // all, cb.and yields a conjunction that matches every row.
        return cb.and(getFilterPredicates(icefacesFilters, cb, root, getAdditionalFilterPredicates(root, query, cb)));
    }

    /**
     * Überschreibe diese Funktion, um zusätzliche Ausfilterungen vorzunehmen.
     */
    protected Predicate[] getAdditionalFilterPredicates(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        return null;
    }


    /**
     * Abbildung der Filter Information aus einer Icefaces Tabellen Ansicht
     * auf Prädikate, die auf einem Root einer durch Spring Data generierten
     * Datenbank-Abfrage ausgeführt werden können.
     * <p/>
     * Siehe auch: {@link de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel}.
     *
     * @param filters         Filter Informationen von Icefaces, eine Map, deren Keys den Feldern in der Entität entsprechen, und deren Values
     *                        die Filter Informationen zu diesen Feldern haben. Ist ein Feld nicht gefiltert, so ist es auch nicht in dieser Map.
     * @param criteriaBuilder CriteriaBuilder, welcher von Spring Data on the fly für die Umwandlung der Spezifikation in einen Datenbankabfrage bereit gestellt wird.
     * @param root            Root der typ-safen Beschreibung der Datenbank-Abfrage.
     * @param userPredicates  Zusätzliche Prädikate, die den Filter-Prädikaten vorangestellt werden.
     * @return Array der Prädikate.
     */
    protected Predicate[] getFilterPredicates(Map<String, String> filters, CriteriaBuilder criteriaBuilder, Root<T> root, Predicate... userPredicates) {

        Predicate[] filterPredicates;
        int index;

        // A subclass may return null or an empty array. Both cases leave the whole array for the
        // table filters.
        if (userPredicates != null && userPredicates.length > 0) {
            filterPredicates = new Predicate[filters.size() + userPredicates.length];
            index = userPredicates.length;
            for (int i = 0; i < userPredicates.length; i++) {
                filterPredicates[i] = userPredicates[i];
            }
        } else {
            filterPredicates = new Predicate[filters.size()];
            index = 0;
        }

        for (Map.Entry<String, String> filter : filters.entrySet()) {
            // The input is lowercased here and the field is lowercased below, so matching ignores
            // case. A null filter value throws at this point.
            String likeValue = filter.getValue().toLowerCase();   // Filter Wert (von Icefaces in Tabellenansicht)

            // Gefiltert wird per LIKE auf die Textdarstellung des Feldes.
            // Boolesche Felder werden mit ja/nein gefiltert, Datumsfelder im deutschen Format;
            // diese Benutzereingaben werden im Folgenden transformiert.
            Expression<String> likeKey = (Expression<String>) getField(root, filter.getKey());
            // Only primitive boolean fields match this check, because java.lang.Boolean has a
            // different canonical name. "j" and "ja" become true, and every prefix of "nein"
            // becomes false. Any other input is searched unchanged.
            if (likeKey.getJavaType().getCanonicalName().equals("boolean")) {
                if (likeValue.equals("j") || likeValue.equals("ja")) {
                    likeValue = "true";
                }
                if (likeValue.equals("n") || likeValue.equals("ne") || likeValue.equals("nei") || likeValue.equals("nein")) {
                    likeValue = "false";
                }
            } else if (likeKey.getJavaType().getCanonicalName().equals("java.util.Calendar")) {
                likeValue = transformDateFilterFromGermanToJpa(likeValue);
            }

            likeValue = "%" + likeValue + "%";
            // Concatenating "" turns the field into a text expression, so LIKE also works on the
            // text form of non-text columns such as booleans and dates.
            likeKey = criteriaBuilder.concat(likeKey, "");
            likeKey = criteriaBuilder.lower(likeKey);

            filterPredicates[index] = criteriaBuilder.like(likeKey, likeValue);
            ++index;
        }

        return filterPredicates;
    }

    /**
     * Transformation von deutschem Datums-query; bei Fehlern bleibt die Eingabe unverändert.
     */
    private static String transformDateFilterFromGermanToJpa(String line) {

        try {
            return transformDateFilterFromGermanToJpaImpl(line);
        } catch (Exception e) {
            // Fehler -> keine Transformation
            return line;
        }
    }

    /**
     * Transformation von deutschem Datums-query zu Jahr,Monat, Tag Fehler werden vom verwaltenden Aufrufer abgefangen.
     */
    private static String transformDateFilterFromGermanToJpaImpl(String line) {

        String[] dateTimeParts = line.split(" ");

        String[] dateParts = getArraySlot(dateTimeParts, 0).split("\\.");
        String date = getArraySlot(dateParts, 2) + "%-" + getArraySlot(dateParts, 1) + "%-" + getArraySlot(dateParts, 0);

        return preserveAdditionals(dateTimeParts, date + "% ");
    }

    /**
     * Hängt die übrigen Teile (nach dem Datum) an das transformierte Datum an.
     */
    private static String preserveAdditionals(String[] dateTimeParts, final String date) {

        // Alles Weitere erhalten (aufgetrennt an Leerstellen)
        String result = date;
        // The parts after the first are joined without the spaces that separated them. For
        // example, "10:30 uhr" becomes "10:30uhr".
        for (int i = 1; i < dateTimeParts.length; i++) {
            result += dateTimeParts[i];
        }
        return result;
    }

    /**
     * Sicherer Zugriff auf Daten eines Array.
     * Bei Overflow wird einfach nur "" statt Daten zurück geliefert.
     */
    private static String getArraySlot(String[] data, int index) {
        if (data.length > index) {
            return data[index];
        } else {
            return "";
        }
    }

    /**
     * Abbildung der Sort Information aus einer Icefaces Tabellen Ansicht
     * auf die Sortierung JPQL Query, welche von Spring Data zur Laufzeit
     * berechnet und ausgeführt wird.
     * <p/>
     * Siehe auch: {@link de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel}.
     *
     * @param sortCriteria    Sort Informationen von Icefaces, e.g. das Property Name Attribut. Wobei ein Property Name auch
     *                        verschachtelt sein darf, z.B. "category.brand.series".
     * @param root            Root der typ-safen Beschreibung der Datenbank-Abfrage.
     * @param query           Abfrage, deren Sortierung gesetzt wird.
     * @param cb              CriteriaBuilder, welcher von Spring Data on the fly für die Umwandlung der Spezifikation in einen Datenbankabfrage bereit gestellt wird.
     */
    private void addSortCriteria(SortCriteria[] sortCriteria, Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        // Orderings keep the order of the sort criteria, so the first criterion sorts first.
        List<Order> jpaOrderings = new ArrayList<Order>();

        for (int i = 0; i < sortCriteria.length; i++) {
            String attribute = sortCriteria[i].getPropertyName();

            if (sortCriteria[i].isAscending()) {
                jpaOrderings.add(cb.asc(getField(root, attribute)));
            } else {
                jpaOrderings.add(cb.desc(getField(root, attribute)));
            }
        }

        // orderBy replaces any ordering already set on the query, and an empty list leaves the
        // query unordered.
        query.orderBy(getAdditionalSortFields(root, query, cb, sortCriteria, jpaOrderings));
    }

    /**
     * Override this function to add additional orderings, when appropriate.
     * If no additional orderings, the 'jpaOrderings' should simply be returned
     *
     * @param sortCriteria Sort Informationen von Icefaces
     * @param jpaOrderings Current List of Orders built from 'sortCriteria'
     * @return A list of orderings
     */
    protected List<Order> getAdditionalSortFields(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb, SortCriteria[] sortCriteria, List<Order> jpaOrderings) {
        return jpaOrderings;
    }

    /**
     * Wahl eines beliebigen Feldes einer Entität oder eines z.B. mehrfach verschachtelten Feldes in einer Entität.
     *
     * @param root Root der dynamischen, type-safen Datenbank-Abfrage
     * @param path Mit '.' separierte Feld Namen, z.B. category.brand.series
     * @return Ausdruck, typisch ohne Zuordnung zu einem Type (nötig für variable Schachtelungstiefe)
     */
    protected Expression<?> getField(Root<T> root, String path) {
        String[] parts = path.split("\\.");
        Object o = root;
        for (String part : parts) {
            o = ((Path<?>) o).get(part); // Cast nötig, da die Schachtelungstiefe nicht bekannt ist
        }
        return (Expression<?>) o;
    }

    /* G E T T E R  S E T T E R ********************************************************************************************** */
    public void setIcefacesSortCriteria(SortCriteria[] icefacesSortCriteria) {
        this.icefacesSortCriteria = icefacesSortCriteria;
    }

    public void setIcefacesFilters(Map<String, String> icefacesFilters) {
        this.icefacesFilters = icefacesFilters;
    }
}
