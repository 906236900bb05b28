// Stand-in for Create Blueprinted's (the maker's other mod) CreateSchematicExporter: only the members this project calls.
package net.elnerex.create_blueprinted.util;

public class CreateSchematicExporter {
}
