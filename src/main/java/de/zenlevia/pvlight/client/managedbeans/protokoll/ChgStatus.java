package de.zenlevia.pvlight.client.managedbeans.protokoll;

/**
 * Status des Veränderungsprotokolleintrags
 */
public enum ChgStatus {
	/**
	 * Wir wissen es nicht - warum auch immer.
	 */
	UNKNOWN,
	/**
	 * Entity(Aspekt) wurde neu angelegt
	 */
	NEW,
	/**
	 * Entity(Aspekt) wurde gelöscht
	 */
	DELETED,
	/**
	 * Entity(Aspekt) wurde unverändert gespeichert
	 */
	UNCHANGED,
	/**
	 * Entity(Aspekt) wurde geändert
	 */
	CHANGED;

	/**
	 * Überschreibung, so daß es "schöner" aussieht.
	 *
	 * @see java.lang.Enum#toString()
	 */
	@Override
    public String toString() {
        // Lower-case constant name, for example CHANGED gives "changed". These strings are what
        // status() and NamedValueTupel store.
        return super.toString().toLowerCase();
    }

}
