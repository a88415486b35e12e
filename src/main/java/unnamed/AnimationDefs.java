package unnamed;

/** The explosion/animation banks; GameView fills and loads them. */
final class AnimationDefs
{
	ExplosionType[] explosions;
}
