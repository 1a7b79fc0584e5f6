texture=/effects/explosion.png
lifetime=400
