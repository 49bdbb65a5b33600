package de.lorberex.pvlight.share.service.rmi;

import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.pvlight.dataaccess.model.register.MkpvId;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.KoseKonfiguration;
import de.lorberex.pvlight.share.dto.efm.EfmDataDto;

import java.util.Calendar;
import java.util.Collection;

import vdv.ka.ion._2.TXRETType;
import vdv.ka.kose._2.TXSInfBerRespType;
import vdv.ka.kose._2.TXSInfOrgRespType;
import vdv.ka.kose._2.TXSLDNMRespType;
import vdv.ka.kose._2.TXSLKAsymRespType;
import vdv.ka.kose._2.TXSLKSymRespType;
import vdv.ka.kose._2.TXSLNMRespType;
import vdv.ka.kose._2.TXSLOrgRespType;
import vdv.ka.kose._2.TXSLSamRespType;
import vdv.ka.kose._2.TXSNAWListRespType;
import vdv.ka.zvm.common._1.DiensteAbmeldenRespType;
import vdv.ka.zvm.common._1.DiensteAnmeldenRespType;

/**
 * Steuerschnittstelle des PV-Light-Backends (Webservice-Server des Prüfverbunds), das in einem eigenen Prozess
 * läuft. Der Web-Client ruft darüber die VDV-KA-Transaktionen auf: ZVM-Anmeldung, erneuter Versand, Sperrwesen
 * (Schlüssel, Berechtigungen, SAM, Sperrlisten), KOSE-Konfiguration und EFM-Daten.
 * <p>
 * Methoden, die auch außerhalb eines try-Blocks aufgerufen werden, deklarieren keine geprüfte Exception.
 */
public interface WsControlService {

    // ---------------------------------------------------------------- System, ZVM

    /** Prüft die Verbindung zum Backend; ein Fehler zeigt sich als Exception. */
    void testConnection();

    /** Das Backend liest seine Systemparameter neu ein. */
    void initializeSystemParameters();

    /** Meldet das PV-System bei der ZVM an (DiensteAnmelden); null, wenn die Anmeldung scheiterte. */
    DiensteAnmeldenRespType registerAtZvm();

    /** Meldet das PV-System bei der ZVM ab (DiensteAbmelden); null, wenn die Abmeldung scheiterte. */
    DiensteAbmeldenRespType unregisterAtZvm();

    // ---------------------------------------------------------------- Datenrouting

    /** Sendet die Kontrolldaten erneut; txEber: auch die TXEBER senden. */
    void resendKontrolldaten(Long kontrolldatenId, Boolean txEber) throws PVLightException;

    /** Leitet die Kontrolldaten weiter. */
    void resendKontrolldaten(Long kontrolldatenId) throws PVLightException;

    /** Sendet die ausgehende Transaktion des Monitoring-Eintrags erneut an den Empfänger (KVP-Id, Rolle). */
    void resendTX(Long monitoringId, Long kvpId, Long rolle) throws PVLightException;

    /** Fordert die Organisationsliste beim zentralen System an. */
    void ermittleOrgListe();

    /** Sendet eine Sperranforderung für ein SAM. */
    void samSperrungAnfordern(long samID, Integer sperrgrund, long samSequenzNummer) throws PVLightException;

    /** Sendet eine Sperraufhebungsanforderung für ein SAM. */
    void samSperraufhebungAnfordern(long samID, Integer sperrgrund, long samSequenzNummer)
            throws PVLightException;

    /** Übergibt die EFM-Daten an den Cache des Backends. */
    void initEfmDaten(Collection<EfmDataDto> efmDaten);

    // ---------------------------------------------------------------- asymmetrische Schlüssel

    void sperrAuftragErzeugenKey(Long keyId, Integer sperrgrund, Calendar akzeptanzende);

    void sperrAnforderungErzeugenKey(Long keyId, Integer sperrgrund, Calendar akzeptanzende);

    void sperrFreigabeAuftragErzeugenKey(Long keyId);

    void sperrAufgebungsAnforderungErzeugenKey(Long keyId);

    void sperrMitteilungErzeugen(long keyId, long seq, int mitteilungCode);

    void sperrFreigabeMitteilungErzeugen(long keyId, long seq, int mitteilungCode);

    // ---------------------------------------------------------------- symmetrische Schlüssel (Mkpv)

    void sperrAuftragErzeugenKey(MkpvId keyId, Integer sperrgrund, Calendar akzeptanzende);

    void sperrAnforderungErzeugenKey(MkpvId keyId, Integer sperrgrund, Calendar akzeptanzende);

    void sperrFreigabeAuftragErzeugenKey(MkpvId keyId);

    void sperrAufgebungsAnforderungErzeugenKey(MkpvId keyId);

    void sperrMitteilungErzeugen(MkpvId keyId, long seq, int mitteilungCode);

    void sperrFreigabeMitteilungErzeugen(MkpvId keyId, long seq, int mitteilungCode);

    // ---------------------------------------------------------------- Berechtigungen

    void sperrAnforderungErzeugen(Long berechtigungId, Integer sperrgrund);

    void sperrAufhebungsAnforderungErzeugen(Long berechtigungId);

    // ---------------------------------------------------------------- KOSE-Konfiguration

    /** Nimmt das Produkt (Produktnummer null = alle) für die Organisation in die Konfiguration auf. */
    TXRETType koseKonfigurationAdd(KoseKonfiguration koseKonfiguration);

    /** Entfernt das Produkt (Produktnummer null = alle) beim Akzeptanten (Organisation und Rolle). */
    TXRETType koseKonfigurationDeleteFromAkzeptant(KoseKonfiguration koseKonfiguration);

    /** Entfernt das Produkt bei allen Organisationen, zum Gültigkeitsende, wenn eines gesetzt ist. */
    TXRETType koseKonfigurationDelete(KoseKonfiguration koseKonfiguration);

    /** Entfernt alle Produkte einer Organisation. */
    TXRETType koseKonfigurationDeleteAllForOneOrg(KoseKonfiguration koseKonfiguration);

    /** Entfernt den Eintrag "alle Produkte" einer Organisation. */
    TXRETType koseKonfigurationDeleteEintragAlleForOneOrg(KoseKonfiguration koseKonfiguration);

    // ---------------------------------------------------------------- Sperrinformationen, Sperrlisten

    TXSInfBerRespType sperrinformationenBerechtigungenAnfordern();

    TXSInfOrgRespType sperrinformationenOrganisationAnfordern();

    TXSLKAsymRespType sperrlisteKeyAsymAnfordern();

    TXSLKSymRespType sperrlisteKeySymAnfordern();

    TXSLOrgRespType sperrlisteOrgAnfordern();

    TXSLSamRespType sperrlisteSAMAnfordern();

    TXSLNMRespType sperrlisteNMAnfordern();

    TXSLDNMRespType sperrlisteDNMAnfordern();

    TXSNAWListRespType sperrNachweiseAnfordern();

    /** Testaufruf des CSV-Exports im Backend. */
    void csvExportTest() throws PVLightException;
}
