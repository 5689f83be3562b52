package config

/** The configuration of a SQLite open helper (context, name, callback): androidx.sqlite's. */
typealias HelperConfiguration = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
