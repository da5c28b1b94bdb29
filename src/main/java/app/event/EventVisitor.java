package app.event;

/**
 * Walks a Visitable; visitEnd is called once the visitable has finished, so the visitor goes on.
 */
public interface EventVisitor {
    void visitEnd();
}
