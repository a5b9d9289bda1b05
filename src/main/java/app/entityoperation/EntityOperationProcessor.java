/*
 * Base for processors that queue entity operations and decide which to skip; both methods may
 * throw InvalidClassException.
 */
package app.entityoperation;

import java.io.InvalidClassException;

public abstract class EntityOperationProcessor{

  public abstract void enqueue(EntityOperation  entityOperation) throws InvalidClassException ;

  public abstract boolean shouldSkip(EntityOperation entityOperation) throws InvalidClassException ;

}
