package corridor;

import app.ad.config.AECorridorSet;

public abstract class BaseCorridorSetter {
    protected AECorridorSet corridorSet;

    public BaseCorridorSetter(AECorridorSet corridorSet) {
        this.corridorSet = corridorSet;
    }
}
