/*
 * Four calls every Dowo combat handler implements: start, tick, stop, shouldSwitch.
 */
package valravex.entity.ai.combat.dowo;

public interface IDowoCombatHandler {
    void start();

    void tick();

    void stop();

    boolean shouldSwitch();
}
