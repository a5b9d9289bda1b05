-- Schema of the client events database (client_events.db), one statement a line; CrewClientEventsHelper runs it on create.
-- Exactly the common columns, as CrewDatabaseVerifier expects them.
CREATE TABLE clientEvents (_id INTEGER PRIMARY KEY, objectId VARCHAR UNIQUE, data BLOB);
