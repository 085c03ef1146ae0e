package valravex.entity.ai.goal.baby_dowo;

import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.GlowSquid;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cod;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.TropicalFish;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.item.Items;

import valravex.entity.BabyDowoEntity;
import valravex.entity.DowoEntity;

/**
 * Picks prey for a hungry baby dowo, recruits nearby adult dowos, and fights in one of two roles.
 * Role 1 hits and then retreats, and any other role keeps attacking.
 */
public class BabyDowoHuntGoal extends Goal {

    private final BabyDowoEntity dowo;
    private LivingEntity target;
    private int huntCooldown = 0;
    private int distractTicks = 0; // Contador para a distração
    /**
     * Holding a bow, crossbow or trident makes tick return after the sight check. Melee and
     * retreat logic then never run, while the target stays set.
     */
    private boolean isRanged() {
        return dowo.getMainHandItem().is(Items.BOW) ||
                dowo.getOffhandItem().is(Items.BOW) ||
                dowo.getMainHandItem().is(Items.CROSSBOW) ||
                dowo.getOffhandItem().is(Items.CROSSBOW) ||
                dowo.getMainHandItem().is(Items.TRIDENT) ||
                dowo.getOffhandItem().is(Items.TRIDENT);
    }

    public BabyDowoHuntGoal(BabyDowoEntity dowo) {
        this.dowo = dowo;
    }

    /**
     * Prey must be alive and in line of sight. Fish, dolphins and squid count only with a trident
     * in either hand.
     */
    private boolean isValidPrey(LivingEntity e) {
        boolean landPrey = e instanceof Pig || e instanceof Cow ||
                e instanceof Hoglin || e instanceof Zoglin ||
                e instanceof Sheep || e instanceof Chicken ||
                e instanceof Rabbit || e instanceof Zombie ||
                e instanceof Husk || e instanceof Spider ||
                e instanceof CaveSpider || e instanceof MushroomCow;

        boolean aquaticPrey = e instanceof Salmon || e instanceof Cod ||
                e instanceof TropicalFish || e instanceof Dolphin ||
                e instanceof Squid || e instanceof GlowSquid;

        if(!e.isAlive()){
            return false;
        }
        // --- FILTRO DE VISÃO ---
        // Se houver um obstáculo entre o Dowo e a entidade
        if (!dowo.getSensing().hasLineOfSight(e)) {
            return false;
        }

        if (landPrey) return true;

        // Só aceita peixes se estiver com o Tridente
        if (aquaticPrey && hasTrident()) return true;

        return false;
    }

    private boolean hasTrident() {
        return dowo.getMainHandItem().is(Items.TRIDENT) || dowo.getOffhandItem().is(Items.TRIDENT);
    }

    /**
     * Lower values sort first, and priority beats distance: a pig 14 blocks away is chosen over a
     * chicken 2 blocks away.
     */
    private int getPriority(LivingEntity e) {
        if (e instanceof Pig || e instanceof Cow ||
                e instanceof Hoglin || e instanceof Zoglin) return 0;
        if (e instanceof Sheep || e instanceof Chicken || e instanceof Rabbit) return 1;
        return 2;
    }
    /**
     * Angry adult dowos within 20 blocks fill a cap of 20. With 17 already angry, at most 3 idle
     * adults that can see the target are recruited. This baby takes role 1.
     */
    private void callPack(LivingEntity target) {
        // Calculamos quantos Dowos adultos JÁ estão agressivos numa área de 20 blocos
        long angryDowos = dowo.level().getEntitiesOfClass(
                DowoEntity.class, dowo.getBoundingBox().inflate(20.0)
        ).stream().filter(DowoEntity::isAngry).count();

        // Se o limite de 20 já foi atingido (ou ultrapassado), não chama ninguém novo
        int availableSlots = BabyDowoEntity.MAX_ANGRY_DOWOS - (int) angryDowos;
        if (availableSlots <= 0) return;

        List<DowoEntity> pack = dowo.level().getEntitiesOfClass(
                DowoEntity.class, dowo.getBoundingBox().inflate(20.0),
                e -> e.isAlive() && !e.isSleeping() && !e.isEating()
                        && e.getHuntTarget() == null && e.getTarget() == null
                        && e.getSensing().hasLineOfSight(target)
        );

        // 1. Líder chama a matilha
        dowo.setHuntTarget(target);
        dowo.setHuntRole(1);

        // 2. Matilha se junta (adicionando apenas até o limite de segurança)
        for (DowoEntity d : pack) {
            if (availableSlots <= 0) break; // Trava de segurança atingida

            d.setHuntTarget(target);
            d.setHuntRole(0);
            availableSlots--;
        }
    }

    @Override
    public boolean canUse() {
        if (dowo.isSleeping()) return false;
        if (dowo.isChestLocked()) return false;
        // Se o cooldown não zerou, não caça
        if (huntCooldown > 0) {
            huntCooldown--;
            return false;
        }
        if (dowo.isEating()) return false;

        // Reação defensiva: Se um alvo já foi selecionado (por chamado ou outro goal)
        if (dowo.getHuntTarget() != null) {
            this.target = dowo.getHuntTarget();
            // Verifica se o alvo é válido e se tem linha de visão
            if (this.target != null && this.target.isAlive()) {
                if (dowo.isSleeping()) {
                    return false;
                }
                if (!dowo.getSensing().hasLineOfSight(target)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        if (!dowo.isHungry()) return false;

        if (!dowo.isAngry() && !dowo.canBecomeAngry()){
            return false;
        }

        List<LivingEntity> list = dowo.level().getEntitiesOfClass(
                LivingEntity.class, dowo.getBoundingBox().inflate(15.0), this::isValidPrey
        );

        if (list.isEmpty()) return false;

        this.target = list.stream()
                .sorted(Comparator.comparingInt(this::getPriority)
                        .thenComparingDouble(dowo::distanceTo))
                .findFirst().orElse(null);

        if (this.target != null) {
            callPack(this.target);
        }

        // callPack leaves the hunt target unset when the angry cap is reached; no hunt then.
        return this.target != null && dowo.getHuntTarget() == this.target;
    }

    @Override
    public void start() {
        if (dowo.isSleeping()) {
            this.stop();
            return;
        }
        dowo.setTarget(target);
        // ZERA a distração para que o primeiro ataque seja imediato
        this.distractTicks = 0;
        // NÃO zeramos o huntCooldown aqui para o bebê entender que precisa de um tempo entre caças
    }

    @Override
    public void tick() {
        if (dowo.isSleeping()) {
            this.stop();
            return;
        }
        if (target != null && target.isAlive()) {

            // --- FILTRO DE VISÃO CONTÍNUO ---
            if (!dowo.getSensing().hasLineOfSight(target)) {
                this.stop(); // Se o mob entrar por baixo/tras de algo, ele esquece
                return;
            }

            if(isRanged()){
                return;
            }
            // 1. CENOURA (Papel da Distração)
            if (dowo.getHuntRole() == 1) {
                double dist = dowo.distanceTo(target);

                if (this.distractTicks > 0) {
                    this.distractTicks--;

                    // Lógica de Fuga Tática
                    double dx = dowo.getX() - target.getX();
                    double dz = dowo.getZ() - target.getZ();
                    double len = Math.sqrt(dx * dx + dz * dz);
                    if (len > 0) { dx /= len; dz /= len; }

                    dowo.getNavigation().moveTo(dowo.getX() + dx * 6, dowo.getY(), dowo.getZ() + dz * 6, 1.35);

                    return;
                }

                // Between 3 and 4 blocks neither branch issues a path, so the last path keeps
                // running.
                if (dist > 4.0) dowo.getNavigation().moveTo(target, 1.1);

                // Ataque da Cenoura - SÓ ATACA SE O COOLDOWN (distractTicks) ACABOU
                if (dist < 3.0) {
                    // The cast to ServerLevel holds only on the server side, hence the check.
                    if (!dowo.level().isClientSide()) {
                        dowo.doHurtTarget((ServerLevel)dowo.level(), target);
                    }

                    // Agora sim: só reseta o contador no momento do IMPACTO
                    this.distractTicks = 80;
                }
            }
            // 2. PALHA ou Qualquer outro Papel (Papel Back-up/Ataque Direto)
            else {
                // Chega junto e bate assim que possível
                dowo.getNavigation().moveTo(target, 1.2);
                // Other roles attack whenever within 2.5 blocks, and this goal keeps no delay
                // between hits.
                if (dowo.distanceTo(target) < 2.5 && !dowo.level().isClientSide()) {
                    dowo.doHurtTarget((ServerLevel)dowo.level(), target);
                }
            }
        } else {
            this.stop();
        }
    }


    @Override
    public void stop() {
        this.target = null;
        dowo.setHuntTarget(null);
        dowo.setHuntRole(0);
        // Stopping clears the hunt target, the role and the attack target, and blocks the next
        // canUse for 20 calls.
        this.huntCooldown = 20; // Define um descanso curto até a PRÓXIMA caça
        this.distractTicks = 0; // Garante que a próxima caça comece limpa
        dowo.setTarget(null);
    }

    @Override
    public boolean canContinueToUse() {
        if (dowo.isAnalyzingChest()) {
            return false;
        }
        return !dowo.isSleeping() && this.target != null && this.target.isAlive() && !dowo.isEating();
    }
}
