-- Schema of the main cache database (crew.db), one statement a line; CrewCacheHelper runs it on create.
-- Columns as CrewDatabaseVerifier expects them: the common _id/objectId/data plus processingExceptions' own three.
CREATE TABLE processingExceptions (_id INTEGER PRIMARY KEY, objectId VARCHAR UNIQUE, data BLOB, organizationId VARCHAR, type VARCHAR, status VARCHAR);
