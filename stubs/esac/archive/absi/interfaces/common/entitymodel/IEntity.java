/*
 * Stand-in for the host application's entity model, which no registry serves: only what this
 * module uses. An entity (a catalogue table) that owns attributes; this module calls nothing
 * through it.
 */
package esac.archive.absi.interfaces.common.entitymodel;

public interface IEntity {
}
