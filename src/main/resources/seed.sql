-- Stammdaten des ersten Starts. Jede Zeile hat eine feste Id: beim nächsten Start scheitert ihr
-- INSERT am Primärschlüssel und wird übersprungen, Änderungen bleiben also erhalten.

-- Rechte, Rolle und Administrator (Benutzer admin, Passwort admin)
INSERT INTO sys_recht (id, name) VALUES (1, 'Administration');
INSERT INTO sys_recht (id, name) VALUES (2, 'Wiedervorlage');
INSERT INTO sys_recht (id, name) VALUES (3, 'Archivierung');
INSERT INTO sys_recht (id, name) VALUES (4, 'Änderungsprotokoll');
INSERT INTO sys_recht (id, name) VALUES (5, 'Job-Protokoll');
INSERT INTO sys_recht (id, name) VALUES (6, 'An-/Abmelde-Protokoll');
INSERT INTO sys_recht (id, name) VALUES (7, 'Stammdaten-Übernahme');
INSERT INTO sys_recht (id, name) VALUES (8, 'Terminalgruppen-Anlegen');
INSERT INTO sys_rolle (id, name) VALUES (1, 'Administrator');
-- Die Verknüpfungstabellen haben keinen Primärschlüssel: ihre Zeilen kommen nur, solange es keine gibt.
INSERT INTO sys_rolle_recht (rolle_id, recht_id) SELECT 1, id FROM sys_recht WHERE id BETWEEN 1 AND 7
    AND NOT EXISTS (SELECT 1 FROM sys_rolle_recht WHERE rolle_id = 1);
INSERT INTO sys_rolle_recht (rolle_id, recht_id) SELECT 1, 8 FROM dual
    WHERE NOT EXISTS (SELECT 1 FROM sys_rolle_recht WHERE recht_id = 8);
INSERT INTO sys_person (id, geschlecht, vorname, nachname, email) VALUES (1, 'maennlich', 'System', 'Administrator', 'admin@localhost');
INSERT INTO sys_account (id, username, passwort, aktiv, initialPasswort, person_id)
    VALUES (1, 'admin', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', TRUE, TRUE, 1);
INSERT INTO sys_account_rolle (account_id, rolle_id) SELECT 1, 1 FROM dual
    WHERE NOT EXISTS (SELECT 1 FROM sys_account_rolle WHERE account_id = 1);

-- Konfigurationsparameter
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (1, 'sys_pv_org_id', 'INTEGER', '1000', 'Organisations-ID des PV', 'PARAMETER', TRUE);
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (2, 'sys_pv_rolle', 'SHORT', '3', 'Rolle des PV', 'PARAMETER', TRUE);
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (3, 'sys_kvp_rolle', 'SHORT', '2', 'Rolle des KVP', 'PARAMETER', TRUE);
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (4, 'ui_table_filter_event', 'STRING', 'enter', 'Filter-Ereignis der Tabellen: enter, blur, keyup oder change', 'PARAMETER', TRUE);
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (5, 'csv_export_separator', 'STRING', ';', 'Trennzeichen des CSV-Exports', 'PARAMETER', TRUE);
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (6, 'sys_zeit_intervall_trans_nachlieferung', 'INTEGER', '30', 'Tage, nach denen Register gelöscht werden dürfen', 'PARAMETER', TRUE);
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (7, 'sys_config_export_directory_file', 'STRING', '', 'Datei des Datenexports (leer: configuration_data_export.sql im temporären Verzeichnis)', 'PARAMETER', FALSE);
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (8, 'EFS_Tickettypen', 'BOOLEAN', 'true', 'EFS-Tickettypen verwenden', 'PARAMETER', TRUE);
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (9, 'EFS_Tarifdaten_VBB', 'BOOLEAN', 'true', 'EFS-Tarifdaten des VBB verwenden', 'PARAMETER', TRUE);
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (10, 'alise_zeitpunkt_aktionslisten_bereitstellen', 'STRING', '0 0 2 * * ?', 'Zeitpunkt der Bereitstellung der Aktionslisten', 'SCHEDULE', TRUE);
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (11, 'mail_smtp_host', 'STRING', 'localhost', 'SMTP-Server für ausgehende Mails', 'PARAMETER', FALSE);
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (12, 'mail_smtp_port', 'INTEGER', '2525', 'Port des SMTP-Servers', 'PARAMETER', FALSE);
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (13, 'mail_absender', 'STRING', 'pv-system@localhost', 'Absender der Mails', 'PARAMETER', FALSE);
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (14, 'passwort_min_laenge', 'INTEGER', '8', 'Mindestlänge eines Passworts', 'PARAMETER', TRUE);
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (15, 'passwort_min_ziffern', 'INTEGER', '1', 'Mindestzahl an Ziffern eines Passworts', 'PARAMETER', TRUE);
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (16, 'passwort_min_grossbuchstaben', 'INTEGER', '1', 'Mindestzahl an Großbuchstaben eines Passworts', 'PARAMETER', TRUE);
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (17, 'passwort_min_sonderzeichen', 'INTEGER', '0', 'Mindestzahl an Sonderzeichen eines Passworts', 'PARAMETER', TRUE);
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (18, 'hilfe_basis_url', 'STRING', '/hilfe/', 'Basisadresse der Hilfeseiten', 'PARAMETER', TRUE);

-- Texte der Mails (µ steht für einen Zeilenumbruch)
INSERT INTO sys_uitext (id, name, text) VALUES (1, 'textTestMail', 'Dies ist eine Testmail des PV-Systems (Version {0}), ausgelöst von {1}.');
INSERT INTO sys_uitext (id, name, text) VALUES (2, 'subjectPasswordRecovery1', 'PV-System: Code für ein neues Passwort');
INSERT INTO sys_uitext (id, name, text) VALUES (3, 'textPasswordRecovery1', 'Hallo {0},µµfür ein neues Passwort geben Sie bitte diesen Code ein:µµ{1}');
INSERT INTO sys_uitext (id, name, text) VALUES (4, 'subjectPasswordRecovery2', 'PV-System: Ihr neues Passwort');
INSERT INTO sys_uitext (id, name, text) VALUES (5, 'textPasswordRecovery2', 'Hallo {0},µµBitte ändern Sie Ihr Passwort nach der Anmeldung. Ihr neues Passwort lautet:µµ{1}');

-- Terminalgruppen: Produkte des PV (sys_pv_org_id 1000) und ein fremdes, KVP (Rolle 2) mit ihrer
-- Produktakzeptanz (KOSE-Konfiguration, Produktnummer leer = alle), Gruppen, Zuordnungen, Terminals
-- und Berechtigungen
INSERT INTO pv_produktdaten (id, organisationid, produktnummer, bezeichnung, medienart) VALUES (800, 1000, 801, 'Einzelfahrt', 1);
INSERT INTO pv_produktdaten (id, organisationid, produktnummer, bezeichnung, medienart) VALUES (801, 1000, 802, 'Tageskarte', 1);
INSERT INTO pv_produktdaten (id, organisationid, produktnummer, bezeichnung, medienart) VALUES (802, 1000, 803, 'Monatskarte', 1);
INSERT INTO pv_produktdaten (id, organisationid, produktnummer, bezeichnung, medienart) VALUES (803, 8003, 804, 'Regionalticket', 1);
INSERT INTO pv_ka_organisation (id, organisationsid, rolle, bezeichnung, kurzbezeichnung, sperrschalter, statadresse, relevanzpv)
    VALUES (800, 8001, 2, 'Verkehrsbetrieb Nord', 'VBN', FALSE, FALSE, TRUE);
INSERT INTO pv_ka_organisation (id, organisationsid, rolle, bezeichnung, kurzbezeichnung, sperrschalter, statadresse, relevanzpv)
    VALUES (801, 8002, 2, 'Verkehrsbetrieb Süd', 'VBS', FALSE, FALSE, TRUE);
INSERT INTO pv_ka_organisation (id, organisationsid, rolle, bezeichnung, kurzbezeichnung, sperrschalter, statadresse, relevanzpv)
    VALUES (802, 8003, 2, 'Regionalbus', 'RB', FALSE, FALSE, FALSE);
INSERT INTO sp_kose_konfiguration (id, organisation_id, rolle, produkt_organisation_id, produkt_nummer) VALUES (800, 8001, 2, 1000, NULL);
INSERT INTO sp_kose_konfiguration (id, organisation_id, rolle, produkt_organisation_id, produkt_nummer) VALUES (801, 8002, 2, 1000, 801);
INSERT INTO sp_kose_konfiguration (id, organisation_id, rolle, produkt_organisation_id, produkt_nummer) VALUES (802, 8003, 2, 1000, 802);
INSERT INTO alise_terminalgruppe (id, terminalgruppennummer, pv_id, bezeichnung, zusatzinfo) VALUES (800, 2, 1000, 'Innenstadt', 'Linien 1 bis 5');
INSERT INTO alise_terminalgruppe (id, terminalgruppennummer, pv_id, bezeichnung, zusatzinfo) VALUES (801, 3, 1000, 'Flughafen', 'Terminal A und B');
INSERT INTO alise_terminalgruppe (id, terminalgruppennummer, pv_id, bezeichnung, zusatzinfo) VALUES (802, 4, 1000, 'Bahnhof', '');
INSERT INTO alise_terminalgruppe (id, terminalgruppennummer, pv_id, bezeichnung, zusatzinfo) VALUES (803, 5, 1000, 'Messe', '');
INSERT INTO alise_terminalgruppe (id, terminalgruppennummer, pv_id, bezeichnung, zusatzinfo) VALUES (804, 6, 1000, 'Hafen', '');
INSERT INTO alise_terminalgruppe (id, terminalgruppennummer, pv_id, bezeichnung, zusatzinfo) VALUES (805, 7, 1000, 'Stadion', 'nur an Spieltagen');
INSERT INTO alise_terminalgruppe_produktzuordnung (tg_produktzuordnung_id, terminalgruppe_id, produkt_id, terminalgruppe_status, terminalgruppe_typ)
    VALUES (800, 800, 800, TRUE, 'POSITIVLISTE');
INSERT INTO alise_terminalgruppe_produktzuordnung (tg_produktzuordnung_id, terminalgruppe_id, produkt_id, terminalgruppe_status, terminalgruppe_typ)
    VALUES (801, 800, 801, FALSE, 'ALLE_TERMINALS');
INSERT INTO alise_terminalgruppe_produktzuordnung (tg_produktzuordnung_id, terminalgruppe_id, produkt_id, terminalgruppe_status, terminalgruppe_typ)
    VALUES (802, 801, 800, FALSE, 'ALLE_TERMINALS');
INSERT INTO alise_terminal_produktzuordnung (id, terminal_id, terminal_bezeichnung, tg_produktzuordnung_id) VALUES (800, 8001, 'Automat Marktplatz', 800);
INSERT INTO alise_terminal_produktzuordnung (id, terminal_id, terminal_bezeichnung, tg_produktzuordnung_id) VALUES (801, 8002, 'Automat Rathaus', 800);
INSERT INTO alise_terminalgruppe_berechtigung (tg_berechtigung_id, tg_produktzuordnung_id, kvp_id, kvp_typ) VALUES (800, 800, 800, 'BKVP');
INSERT INTO alise_terminalgruppe_berechtigung (tg_berechtigung_id, tg_produktzuordnung_id, kvp_id, kvp_typ) VALUES (801, 801, 801, 'AKVP');
-- EFM-Preisliste: Preise der Produkte 42 und 43, gültig im Jahr 2026
INSERT INTO pv_efm_preisliste (id, produkt_nummer, preis, gueltig_von, gueltig_bis)
    VALUES (1200, 42, 290, '2026-01-01 00:00:00', '2026-12-31 23:59:59.999');
INSERT INTO pv_efm_preisliste (id, produkt_nummer, preis, gueltig_von, gueltig_bis)
    VALUES (1201, 43, 870, '2026-01-01 00:00:00', '2026-12-31 23:59:59.999');
-- ALISE-Schalter, TXA-Verweise (Ablehnungsgründe), ein Produkt des PV und Einträge des Systemprotokolls
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (700, 'alise_aktiv', 'BOOLEAN', 'true', 'ALISE wird eingesetzt (Zeitplanänderungen gehen an ALISE)', 'PARAMETER', TRUE);
INSERT INTO sys_txa_verweise (id, ablehnungsgrund, pvscode, vdv_ka_code) VALUES (700, 'Berechtigung gesperrt', 1, 101);
INSERT INTO sys_txa_verweise (id, ablehnungsgrund, pvscode, vdv_ka_code) VALUES (701, 'Berechtigung abgelaufen', 2, 102);
INSERT INTO sys_txa_verweise (id, ablehnungsgrund, pvscode, vdv_ka_code) VALUES (702, 'Produkt unbekannt', 3, 103);
INSERT INTO pv_produktdaten (id, organisationid, produktnummer, bezeichnung, medienart, pruefung, aufbauproduktspezifischerteil)
    VALUES (700, 1000, 700, 'Monatskarte Stadt', 1, 0, 2);
INSERT INTO sys_log (id, zeitpunkt, loglevel, quelle, benutzer, nachricht)
    SELECT 700 + x, DATEADD('MINUTE', x * 7, TIMESTAMP '2024-03-01 06:00:00'),
           CASE MOD(x, 5) WHEN 0 THEN 'ERROR' WHEN 1 THEN 'WARN' ELSE 'INFO' END,
           CASE MOD(x, 3) WHEN 0 THEN 'Sperrwesen' WHEN 1 THEN 'Datenrouting' ELSE 'ALISE' END,
           CASE MOD(x, 2) WHEN 0 THEN 'admin' ELSE 'system' END,
           'Protokolleintrag ' || x
    FROM SYSTEM_RANGE(0, 44);

-- Meldewesen: Aufbewahrungsfrist, Module, Meldungsklassen, Meldungskonfigurationen und eine Handlungsanweisung
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (600, 'ms_meldungen_aufbewahrung_tage', 'INTEGER', '365', 'Tage, nach denen quittierte Meldungen gelöscht werden', 'PARAMETER', TRUE);
INSERT INTO ms_modul (id, name, beschreibung) VALUES (600, 'selbsttest', 'Selbsttest beim Start');
INSERT INTO ms_modul (id, name, beschreibung) VALUES (601, 'sperrwesen', 'Sperraufträge und Sperranforderungen an das Backend');
INSERT INTO ms_modul (id, name, beschreibung) VALUES (602, 'alise', 'Aktionslisten (ALISE)');
INSERT INTO ms_meldungsklasse (id, name, beschreibung) VALUES (600, 'Fehler', 'Ein Vorgang ist fehlgeschlagen');
INSERT INTO ms_meldungsklasse (id, name, beschreibung) VALUES (601, 'Warnung', 'Ein Vorgang braucht Aufmerksamkeit');
INSERT INTO ms_meldungkonfig (id, code, name, beschreibung, ms_mc_id, ms_mo_id)
    VALUES (600, 117, 'Sperrvorgang fehlgeschlagen', 'Ein Sperr- oder Freigabeauftrag konnte nicht an das Backend gesendet werden.', 600, 601);
INSERT INTO ms_meldungkonfig (id, code, name, beschreibung, ms_mc_id, ms_mo_id)
    VALUES (601, 12018, 'Bereitstellung der Aktionslisten fehlgeschlagen', 'Die manuelle Bereitstellung der Aktionslisten ist am ALISE-Server gescheitert.', 600, 602);
INSERT INTO ms_meldungkonfig (id, code, name, beschreibung, ms_mc_id, ms_mo_id)
    VALUES (602, 101, 'Selbsttest fehlgeschlagen', 'Eine Prüfung des Selbsttests beim Start ist gescheitert.', 600, 600);
INSERT INTO ms_meldungkonfig (id, code, name, beschreibung, ms_mc_id, ms_mo_id)
    VALUES (603, 110, 'Backend nicht erreichbar', 'Das Backend des PV-Systems antwortet nicht.', 601, 601);
INSERT INTO ms_handlungsanweisungkonfig (id, name, handlung, beschreibung, wiedervorlageintervall, quittungErforderlich, rolle_id, ms_mk_id)
    VALUES (600, 'Auftrag prüfen', 'Verbindung zum Backend prüfen und den Auftrag erneut senden.', 'Siehe Serverlog', 0, TRUE, 1, 600);

-- Freigabeformular der SAM-Schlüssel (Platzhalter im WAR; Pfad relativ zum Startverzeichnis von mvn jetty:run),
-- die Organisation des PV und ein KVP, Kartenleser und SAMs des SAM-Clusters, ein registriertes SAM mit Sperrhistorie
INSERT INTO sys_configurationparameter (id, confkey, conftype, confvalue, description, parameterart, export)
    VALUES (900, 'sam_key_freigeben_formular', 'STRING', 'src/main/webapp/WEB-INF/formulare/SAM-Schluesselfreigabe.pdf', 'Datei des Freigabeformulars der SAM-Schlüssel', 'PARAMETER', FALSE);
INSERT INTO pv_ka_organisation (id, organisationsid, rolle, bezeichnung, kurzbezeichnung, url, sperrschalter, statadresse, relevanzpv, vermittlungsstelle)
    VALUES (900, 1000, 3, 'PV-System Light', 'PV', '', FALSE, FALSE, FALSE, 'ZVM');
INSERT INTO pv_ka_organisation (id, organisationsid, rolle, bezeichnung, kurzbezeichnung, url, sperrschalter, statadresse, relevanzpv, vermittlungsstelle)
    VALUES (901, 9001, 2, 'Stadtwerke Musterstadt', 'SWM', '', FALSE, FALSE, TRUE, 'ZVM');
INSERT INTO sys_card_reader (id, bezeichnung, error_text) VALUES (900, 'Leser 1', 'Zeitüberschreitung beim Lesen');
INSERT INTO sys_card_reader (id, bezeichnung, error_text) VALUES (901, 'Leser 2', '');
INSERT INTO sys_sam (sam_id, sam_nummer, card_reader_id, error_text) VALUES (900, 4711, 900, '');
INSERT INTO sys_sam (sam_id, sam_nummer, card_reader_id, error_text) VALUES (901, 4712, 900, '');
INSERT INTO sys_sam (sam_id, sam_nummer, card_reader_id, error_text, deactiv_time, deactiv_user, deactiv_comment)
    VALUES (902, 4713, 901, 'SAM antwortet nicht', '2026-01-15 00:00:00', 'admin', 'ausgebaut');
INSERT INTO reg_sam_register (id, samid, orgid, ort, gueltigkeitsbeginn, verfalldatum, registriertdurch, sperrstatus)
    VALUES (900, 123456, 1000, 'Kundenzentrum', '2025-01-01 00:00:00', '2029-12-31 00:00:00', 'admin', 0);
INSERT INTO ber_prod_log_sam_seq_nummer_hilf_tabelle (id, sam_register_id, version_berprod, berprodlogsamseqnummer, zeitpunkt)
    VALUES (900, 900, 1, 17, '2025-03-01 10:00:00');
INSERT INTO ber_prod_log_sam_seq_nummer_hilf_tabelle (id, sam_register_id, version_berprod, berprodlogsamseqnummer, zeitpunkt)
    VALUES (901, 900, 2, 42, '2025-06-01 10:00:00');
-- Die Organisation des PV (falls noch nicht vorhanden), zwei KVP, davon einer gesperrt, und eine gesperrte
-- Organisation in Rolle 1; asymmetrische und symmetrische Schlüssel mit eingegangenen Sperr- und
-- Freigabeanforderungen (Aktion 3 und 4), ein Kontingent, zwei registrierte Berechtigungen mit Verlauf
INSERT INTO pv_ka_organisation (id, organisationsid, rolle, bezeichnung, kurzbezeichnung, sperrschalter, statadresse, relevanzpv)
    SELECT 1400, 1000, 3, 'PV-System Light', 'PV', FALSE, FALSE, FALSE FROM dual
    WHERE NOT EXISTS (SELECT 1 FROM pv_ka_organisation WHERE organisationsid = 1000 AND rolle = 3);
INSERT INTO pv_ka_organisation (id, organisationsid, rolle, bezeichnung, kurzbezeichnung, sperrschalter, statadresse, relevanzpv)
    VALUES (1401, 1401, 2, 'Verkehrsbetrieb West', 'VBW', FALSE, FALSE, TRUE);
INSERT INTO pv_ka_organisation (id, organisationsid, rolle, bezeichnung, kurzbezeichnung, sperrschalter, statadresse, relevanzpv)
    VALUES (1402, 1402, 2, 'Verkehrsbetrieb Ost', 'VBO', TRUE, FALSE, TRUE);
INSERT INTO pv_ka_organisation (id, organisationsid, rolle, bezeichnung, kurzbezeichnung, sperrschalter, statadresse, relevanzpv)
    VALUES (1403, 1403, 1, 'Kundenvertrag Ost', 'KVO', TRUE, FALSE, TRUE);
INSERT INTO reg_asym_key (id, signaturschluessel, rolle, sperrstatus) VALUES (1400, '03E8-SIGNATUR-01', 3, 0);
INSERT INTO reg_asym_key (id, signaturschluessel, rolle, sperrstatus) VALUES (1401, '0579-SIGNATUR-01', 2, 0);
INSERT INTO reg_asym_key_anf_auftrag (id, asym_key_id, aktion, seq_nummer, sperrgrund, datum, bearbeitungsstatus)
    VALUES (1400, 1400, 3, 1, 1, TIMESTAMP '2024-05-02 10:00:00', 0);
INSERT INTO reg_asym_key_anf_auftrag (id, asym_key_id, aktion, seq_nummer, sperrgrund, datum, bearbeitungsstatus)
    VALUES (1401, 1400, 4, 2, NULL, TIMESTAMP '2024-05-03 10:00:00', 0);
INSERT INTO reg_mkpv (schluesselnummer, schluesselversion, organisations_id, rolle, sperrstatus) VALUES (64, 1, 1000, 3, 0);
INSERT INTO reg_mkpv (schluesselnummer, schluesselversion, organisations_id, rolle, sperrstatus) VALUES (64, 2, 1402, 2, 0);
INSERT INTO reg_sym_key_anf_auftrag (id, mkpv_schluesselnummer, mkpv_schluesselversion, aktion, seq_nummer, sperrgrund, datum, bearbeitungsstatus)
    VALUES (1400, 64, 1, 3, 1, 2, TIMESTAMP '2024-05-02 11:00:00', 0);
INSERT INTO reg_sym_key_anf_auftrag (id, mkpv_schluesselnummer, mkpv_schluesselversion, aktion, seq_nummer, sperrgrund, datum, bearbeitungsstatus)
    VALUES (1401, 64, 1, 4, 2, NULL, TIMESTAMP '2024-05-03 11:00:00', 0);
INSERT INTO reg_kryptogramm_key_kontingent (schluessel_inhaber_id, schluessel_nummer, schluessel_version, kontingent, kontingent_unbegrenzt)
    VALUES (1000, 64, 1, 500, FALSE);
INSERT INTO reg_berechtigung_registriert (id, kvpid, berechtigungnummer, produktnummer, berbezahlart, prodabrechnungsverfahren, sperrstatustypecode, gueltigkeitsbeginn)
    VALUES (1400, 1401, 4711, 802, 0, 0, 0, TIMESTAMP '2024-01-01 00:00:00');
INSERT INTO reg_berechtigung_registriert (id, kvpid, berechtigungnummer, produktnummer, berbezahlart, prodabrechnungsverfahren, sperrstatustypecode, gueltigkeitsbeginn)
    VALUES (1401, 1403, 4712, 802, 0, 0, 0, TIMESTAMP '2024-01-01 00:00:00');
INSERT INTO reg_statusaenderung (id, berechtigung_registriert_id, berstatus, berlogseqnummer, aenderungszeitpunkt)
    VALUES (1400, 1400, 1, 1, TIMESTAMP '2024-01-01 08:00:00');
INSERT INTO reg_statusaenderung (id, berechtigung_registriert_id, berstatus, berlogseqnummer, aenderungszeitpunkt)
    VALUES (1401, 1400, 2, 2, TIMESTAMP '2024-03-01 08:00:00');
