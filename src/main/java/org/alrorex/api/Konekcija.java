package org.alrorex.api;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The one shared database connection and the ERP user name, both taken from system properties.
 * Autocommit is off, so every caller commits its own work.
 */
public class Konekcija {

    private static Connection konekcija;

    public static Connection uzmiKonekciju() {
        if (konekcija == null) {
            try {
                konekcija = DriverManager.getConnection(
                        System.getProperty("os.jdbc.url", "jdbc:postgresql://localhost:5432/os"),
                        System.getProperty("os.jdbc.user", "postgres"),
                        System.getProperty("os.jdbc.password", ""));
                konekcija.setAutoCommit(false);
            } catch (SQLException ex) {
                throw new RuntimeException(ex);
            }
        }
        return konekcija;
    }

    public static String uzmiKorisnika() {
        return System.getProperty("os.korisnik", "admin");
    }
}
