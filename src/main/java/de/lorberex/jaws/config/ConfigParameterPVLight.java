package de.lorberex.jaws.config;

/**
 * Schlüssel der Konfigurationsparameter des PV-Systems; name() ist der confkey.
 */
public enum ConfigParameterPVLight {
    sys_pv_org_id,
    sys_pv_rolle,
    sys_kvp_rolle,
    sys_zeit_intervall_trans_nachlieferung,
    sys_config_export_directory_file,
    ui_table_filter_event,
    EFS_Tickettypen,
    EFS_Tarifdaten_VBB
}
