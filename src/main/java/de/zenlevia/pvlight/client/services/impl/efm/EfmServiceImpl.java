package de.zenlevia.pvlight.client.services.impl.efm;

import de.lorberex.jaws.client.dto.IDto;
import de.lorberex.jaws.model.JawsBaseEntity;
import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.pvlight.exceptions.UserValidationException;
import de.zenlevia.pvlight.client.services.EfmService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.validation.ValidationException;

import org.joda.time.LocalDateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.io.CsvMapReader;
import org.supercsv.io.ICsvMapReader;
import org.supercsv.prefs.CsvPreference;

/**
 * Abstrakte Klasse fuer alle Services, die Datensaetze fuer das EFM-Addon importieren.
 *
 * @param <D>
 *            DTO-Klasse.
 * @param <E>
 *            Entitaets-Klasse.
 * @param <A>
 *            Repository-Klasse.
 */
public abstract class EfmServiceImpl<D extends IDto, E extends JawsBaseEntity, A extends PagingAndSortingRepository<E, Long> & JpaSpecificationExecutor<E>>
        implements EfmService<D, E> {

    /** Encoding. */
    private static final String ENCODING = "ISO-8859-1";

    /** Logger-Klasse. */
    private static final Logger LOGGER = LoggerFactory.getLogger(EfmServiceImpl.class);

    /** Dao. */
    @Autowired
    private A efmDao;

    /**
     * Range of the upload in progress. getEfmsFromFile stores it on the instance so that
     * subclasses can read it in mapPropteries. It is shared by all calls on the same service
     * object, so getEfmsFromFile lets only one upload at a time store and read it.
     */
    private Date gueltigVon;

    private Date gueltigBis;

    /**
     * @return dao
     */
    protected A getDao() {
        return this.efmDao;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * de.zenlevia.pvlight.client.services.EfmService#uploadData(java.io.File, java.util.Date, java.util.Date)
     */
    @Override
    @Transactional(rollbackFor = PVLightException.class)
    public boolean uploadData(final File file,
                              final Date gueltigVonDate,
                              final Date gueltigBisDate) throws UserValidationException, PVLightException {
        // The steps run in this order within one transaction: normalise the dates, clear the
        // table, read all rows, then save them together. A refused file rolls the clearing back,
        // also where false is returned.
        try {
            final Date locGueltigVon = this.modifyGueltigVon(gueltigVonDate);
            final Date locGueltigBis = this.modifyGueltigBis(gueltigBisDate);
            this.clearDatabase();
            final List<E> efms = this.getEfmsFromFile(file, locGueltigVon, locGueltigBis);
            this.saveEfms(efms);
            return true;
        } catch (final NumberFormatException nEx) {
            LOGGER.error("Leerer Token: ", nEx);
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        } catch (final UserValidationException e) {
            throw e;
        } catch (final PVLightException e) {
            // readEfms wraps every exception that is not a ValidationException as
            // PVLightException, so read and parse errors usually leave here as exceptions rather
            // than as false.
            throw e;
        } catch (final Exception e) {
            LOGGER.error("Fehler in uploadData: ", e);
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
    }

    /**
     * Erweitert das gueltigVon um Uhrzeit.
     *
     * @param gueltigVonDate
     *            gueltigVon.
     * @return Date
     */
    @Override
    public Date modifyGueltigVon(final Date gueltigVonDate) {
        // Null stays null. Otherwise the time is cut to the start of the day in the default time
        // zone, e.g. 14:30:15.250 becomes 00:00:00.000 of the same day.
        if (gueltigVonDate != null) {
            LocalDateTime d = LocalDateTime.fromDateFields(gueltigVonDate);

            d = d.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);

            return d.toDate();
        }

        return null;
    }

    /**
     * Erweitert das gueltigBis um Uhrzeit.
     *
     * @param gueltigBisDate
     *            gueltigBis.
     * @return Date
     */
    @Override
    public Date modifyGueltigBis(final Date gueltigBisDate) {
        // Null stays null. Otherwise the time is set to the last millisecond of the day, e.g.
        // 08:00 becomes 23:59:59.999, so the range covers the whole end day.
        if (gueltigBisDate != null) {
            LocalDateTime d = LocalDateTime.fromDateFields(gueltigBisDate);

            d = d.withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59).withMillisOfSecond(999);

            return d.toDate();
        }

        return null;
    }

    /**
     * Loescht die komplette Tabelle.
     */
    @Transactional
    protected void clearDatabase() {
        // Deletes every row of the repository's table. Subclasses that keep several validity
        // ranges override this with a no-op.
        this.efmDao.deleteAll();
    }

    /**
     * Liest die Datensaetze aus der CSV-Datei ein.
     *
     * @param file
     *            CSV-Datei.
     * @param gueltigVonDate
     *            gueltigVon.
     * @param gueltigBisDate
     *            gueltigBis.
     * @return Liste von E.
     */
    protected synchronized List<E> getEfmsFromFile(final File file,
                                      final Date gueltigVonDate,
                                      final Date gueltigBisDate) throws UserValidationException, PVLightException {
        // These must be stored before readEfms runs, because mapPropteries reads them for each
        // row.
        this.gueltigVon = gueltigVonDate;
        this.gueltigBis = gueltigBisDate;

        return this.readEfms(file, this.getColumnMapping());
    }

    /**
     * Liefert das Mapping.
     *
     * @return String[]
     */
    protected abstract String[] getColumnMapping();

    /**
     * Helper-Methode die Datensaetze aus der CSV-Datei einliest.
     *
     * @param file
     *            CSV-Datei.
     * @param methodMapping
     *            Mapping für verwendete Zellen.
     * @return List&lt;E&gt;
     * @throws ValidationException
     *             fuer ungueltige Daten.
     * @throws PVLightException
     *             bei Fehlern beim Einlesen.
     */
    protected List<E> readEfms(final File file,
                               final String[] methodMapping) throws ValidationException, PVLightException {
        // The file is read as ISO-8859-1 with the north-European Excel preference, which uses a
        // semicolon as the delimiter.
        try (ICsvMapReader reader = new CsvMapReader(
                new InputStreamReader(new FileInputStream(file), ENCODING), //
                CsvPreference.EXCEL_NORTH_EUROPE_PREFERENCE)) {
            final List<E> efms = new ArrayList<>(100);
            Map<String, Object> customerMap;
            final CellProcessor[] processors = this.getProcessors();
            // Every line is read as data, the first one included, and no header is skipped.
            // methodMapping and processors must each have as many entries as a row has columns, in
            // the same order.
            while ((customerMap = reader.read(methodMapping, processors)) != null) {
                final E efm = this.mapPropteries(reader, customerMap);
                efms.add(efm);
            }
            return efms;
        } catch (final ValidationException e) {
            throw e;
        } catch (final Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new PVLightException(e.getMessage(), e);
        }
    }

    /**
     * Setzt die Properties der Entitaet.
     *
     * @param reader
     *            ICsvMapReader.
     * @param customerMap
     *            Map.
     * @return E
     * @throws UserValidationException
     *             .
     * @throws PVLightException
     *             .
     */
    protected abstract E mapPropteries(final ICsvMapReader reader,
                                       final Map<String, Object> customerMap) throws UserValidationException,
                                                                                     PVLightException;

    /**
     * Liefert Processor-Objekt.
     *
     * @return CellProcessor[]
     */
    protected abstract CellProcessor[] getProcessors() throws PVLightException;

    /**
     * Speichert die Entities.
     *
     * @param efms
     *            Liste der Entities.
     */
    private void saveEfms(final Collection<E> efms) {
        // All entities are passed in one call, and an empty list stores nothing.
        this.efmDao.save(efms);
    }

    /**
     * Ueberprueft ob die Datenbank Datensaetze fuer den gegebenen Zeitbereich enthaelt.
     *
     * @param gueltigVon
     *            gueltigVon.
     * @param gueltigBis
     *            gueltigBis.
     * @return boolean f&uuml;r die Existenz von Datens&auml;tzen &uuml;ber den angegebenen Zeitbereich.
     */
    @Override
    public abstract boolean existsRangeOfValidity(final Date gueltigVon, final Date gueltigBis);

    /**
     * Ueberprueft ob die Datenbank Datensaetze innerhalb des Zeitbereichs enthaelt.
     *
     * @param gueltigVon
     *            gueltigVon.
     * @param gueltigBis
     *            gueltigBis.
     * @return boolean f&uuml;r die Existenz von Datens&auml;tzen innerhalb des Zeitbereich.
     */
    @Override
    public abstract boolean insideIntervalRangeOfValidity(final Date gueltigVon, final Date gueltigBis);

    @Override
    public List<E> findAll(final Specification<E> spec) {
        return this.getDao().findAll(spec);
    }

    @Override
    public E findOne(final Specification<E> spec) {
        return this.getDao().findOne(spec);
    }

    @Override
    public Page<E> findAll(final Specification<E> spec, final Pageable pageable) {
        return this.getDao().findAll(spec, pageable);
    }

    @Override
    public List<E> findAll(final Specification<E> spec, final Sort sort) {
        return this.getDao().findAll(spec, sort);
    }

    public long count(final Specification<E> spec) {
        return this.getDao().count(spec);
    }

    protected Date formatGueltigVon(final Date gueltigVonDate) {
        // Start of the day after the given date, e.g. 23:59:59.999 on one day becomes 00:00:00.000
        // on the next. It is used to propose the start of the next range.
        return LocalDateTime.fromDateFields(gueltigVonDate).plusDays(1).withHourOfDay(0).withMinuteOfHour(0)
                .withSecondOfMinute(0).withMillisOfSecond(0).toDate();
    }

    protected Date getGueltigVon() {
        return this.gueltigVon;
    }

    protected void setGueltigVon(final Date gueltigVon) {
        this.gueltigVon = gueltigVon;
    }

    protected Date getGueltigBis() {
        return this.gueltigBis;
    }

    protected void setGueltigBis(final Date gueltigBis) {
        this.gueltigBis = gueltigBis;
    }

    /**
     * The cast is unchecked, so a value of the wrong type raises ClassCastException at the
     * caller's assignment, not here. The default applies only when the key is missing or its value
     * is null.
     */
    protected <T> T getCastValue(final Map<String, Object> customerMap, final String key, final T defaultValue) {
        final Object o = customerMap.get(key);
        return o != null ? (T) o : defaultValue;
    }

    protected String getString(final Map<String, Object> customerMap, final String key, final String defaultValue) {
        // Returns the toString of the processed cell. A missing key or a null value gives the
        // default.
        final Object o = customerMap.get(key);
        return o != null ? o.toString() : defaultValue;
    }
}
