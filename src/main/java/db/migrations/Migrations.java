/*
 * Holds two shared DatabaseMigration instances, one for each schema step named in its field.
 */
package db.migrations;

public abstract class Migrations {
    public static final DatabaseMigration MIGRATION_1_2 = new DatabaseMigration(1, 2, 0);
    public static final DatabaseMigration MIGRATION_2_3 = new DatabaseMigration(2, 3, 1);
}
