/* Empty shared library standing for the Box2D binding's native library
   (libandenginephysicsbox2dextension), which World.CreatePhysicsWorld loads. */
